package com.dorronor.waimaibiz.activity;

/**
 * The location screen chosen when MyApplication.MAP is Api.GOOGLE; same stand-in map as
 * ShopMapActivity.
 */
public class ShopMapActivityGMS extends ShopMapActivity {
}
