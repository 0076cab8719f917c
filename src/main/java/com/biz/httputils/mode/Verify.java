/*
 * verify holds the status code as a string; the other fields hold document numbers, names and
 * photo strings.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * 资质认证。verify：-1 可编辑，0 审核中，1 已通过。
 */
public class Verify implements Serializable {
    public String verify;
    public String yz_number, company_name, yz_photo;
    public String cy_number, cy_photo;
    public String id_name, id_number, id_photo, shop_photo;
}
