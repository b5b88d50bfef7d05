package com.mx.http.model.response;

import response.BaseResponse;
import result.PvQueryResult;

/** Reply to the POV picture list query. */
public class PvListResponse extends BaseResponse<PvQueryResult> {
}
