package com.dorronor.waimaibiz.fragment;

/**
 * Customers who have ordered: the fans list over biz/member/order, same rows, paging and row
 * click to CustomerDetailsActivity.
 */
public class OrderCustomerFragment extends FansFragment {

    @Override
    public void request(String url, int pageCurrent) {
        // The url passed in is replaced, so this page always loads the order list.
        super.request("biz/member/order", pageCurrent);
    }
}
