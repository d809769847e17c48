/*
 * Sets type 0 and live_pay_type 1 before calling the base init, then labels the adapter with "消费",
 * the diamond name and a colon.
 */
package com.raltedex.pay.fragment;

import com.raltedex.live.common.AppRuntimeWorker;

public class PaySceneBalanceExpendFragment extends PayBalanceBaseFragment
{
    @Override
    protected void init()
    {
        type = 0;
        live_pay_type = 1;
        super.init();

        adapter.setText("消费" + AppRuntimeWorker.getDiamondName() + ":");
    }
}
