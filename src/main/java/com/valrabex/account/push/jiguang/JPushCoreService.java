package com.valrabex.account.push.jiguang;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送核心服务
 */
public class JPushCoreService extends JCommonService {


}
