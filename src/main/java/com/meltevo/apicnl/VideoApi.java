/*
 * Two GET endpoints that each return one page of videos as a JSON list; the page string replaces
 * the first path segment, and the rest of each path is fixed.
 */
package com.meltevo.apicnl;

import com.meltevo.mdl.VideoModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VideoApi {

  @GET("{pagenumber}/downloads/0/8cve98hty47h2uf0dfg4re7fg0wdhn24ffr3er3reg67yu20/no/")
  Call<List<VideoModel>> getDownloadVideo(@Path("pagenumber") String pagenumber);

  @GET("{pagenumber}/created/0/8cve98hty47h2uf0dfg4re7fg0wdhn24ffr3er3reg67yu20/no/")
  Call<List<VideoModel>> getRecentVideo(@Path("pagenumber") String pagenumber);


}
