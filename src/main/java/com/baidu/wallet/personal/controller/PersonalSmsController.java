package com.baidu.wallet.personal.controller;

import com.baidu.wallet.paysdk.sms.controller.SmsController;

/**
 * SMS verification for the personal wallet screens.
 */
public class PersonalSmsController extends SmsController {
}
