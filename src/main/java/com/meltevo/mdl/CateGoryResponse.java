/*
 * Gson fills the private fields by name, so they must match the JSON keys exactly. A missing
 * success reads as 0, which the screens treat as failure, and a missing data reads as null.
 */
package com.meltevo.mdl;

import java.util.List;

/**
 * Answer of getCategory: success is 1 with the categories in data.
 */
public class CateGoryResponse {
    private int success;
    private List<Data> data;

    public int getSuccess() {
        return success;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int category_id;
        private String category_name;

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }
    }
}
