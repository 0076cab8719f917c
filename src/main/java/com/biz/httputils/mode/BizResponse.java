/*
 * Untyped reply that enqueue parses; data holds whichever fields the endpoint returns.
 */
package com.biz.httputils.mode;

import java.util.List;

/**
 * 接口回复：error "0" 成功，"101" 需要登录。
 */
public class BizResponse {
    public String error;
    public String message;
    public Data data;
    public List<PeiTime> yy_peitime;
}
