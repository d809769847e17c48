/*
 * An SDNetImageSpan for the view it is given, with its width fixed to 15 dp converted to pixels.
 */
package com.raltedex.live.span;

import android.view.View;

import com.raltedex.library.utils.SDViewUtil;

public class LiveMsgGiftSpan extends SDNetImageSpan
{

    public LiveMsgGiftSpan(View view)
    {
        super(view);
        setWidth(SDViewUtil.dp2px(15.0F));
    }

}
