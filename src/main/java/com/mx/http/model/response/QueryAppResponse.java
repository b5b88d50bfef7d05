package com.mx.http.model.response;

import app.update.UpdateResult;
import response.BaseResponse;

/** Reply to the app version query. */
public class QueryAppResponse extends BaseResponse<UpdateResult> {
}
