/*
 * Each call builds a fresh Retrofit through Client, so a service uses Config.URL as it stood when
 * the service was created.
 */
package com.meltevo.apicnl;

/**
 * Makes the API services on the same server as Client.
 */
public class ServiceGenerator {

    public static <S> S createService(Class<S> serviceClass) {
        return Client.getClient().create(serviceClass);
    }
}
