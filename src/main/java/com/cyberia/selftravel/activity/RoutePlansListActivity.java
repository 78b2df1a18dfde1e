package com.cyberia.selftravel.activity;

/**
 * @Description 路线列表页面
 */

public class RoutePlansListActivity extends BaseActivity {

}
