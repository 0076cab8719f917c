package com.dorronor.waimaibiz.adapter;

/**
 * Only declared by AdvanceOrderDetailActivity, which lays out its product rows itself.
 */
public class ProductAdapter {
}
