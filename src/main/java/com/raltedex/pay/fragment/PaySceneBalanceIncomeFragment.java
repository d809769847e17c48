/*
 * Sets type 1 and live_pay_type 1 before calling the base init, then labels the adapter with the
 * contribution string, the diamond name and a colon.
 */
package com.raltedex.pay.fragment;

import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.live.R;
import com.raltedex.live.common.AppRuntimeWorker;

public class PaySceneBalanceIncomeFragment extends PayBalanceBaseFragment
{
    @Override
    protected void init()
    {
        type = 1;
        live_pay_type = 1;
        super.init();

        adapter.setText(SDResourcesUtil.getString(R.string.contribution) + AppRuntimeWorker.getDiamondName() + ":");
    }
}
