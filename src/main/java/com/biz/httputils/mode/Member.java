/*
 * Reviewer name and avatar fields, filled from replies.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * 评价的会员。
 */
public class Member implements Serializable {
    public String nickname;
    public String face;
}
