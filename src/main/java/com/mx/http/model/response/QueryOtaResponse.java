package com.mx.http.model.response;

import a4.OtaResponse;
import response.BaseResponse;

/** Reply to the device firmware query. */
public class QueryOtaResponse extends BaseResponse<OtaResponse> {
}
