/*
 * When an animation ends, puts the target view back to full opacity, no rotation or translation
 * and unit scale, after the base listener's end handling runs.
 */
package com.raltedex.lib.animator.listener;

import android.animation.Animator;
import android.view.View;

/**
 * 动画结束后重置View属性
 */
public class OnEndReset extends SDAnimatorListener
{
	public OnEndReset()
	{
	}

	public OnEndReset(View view)
	{
		super(view);
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		super.onAnimationEnd(animation);
		View view = getTarget();
		// With no target view, nothing is reset.
		if (view != null)
		{
			view.setAlpha(1);
			view.setRotation(0);
			view.setRotationX(0);
			view.setRotationY(0);
			view.setTranslationX(0);
			view.setTranslationY(0);
			view.setScaleX(1);
			view.setScaleY(1);
		}
	}

}
