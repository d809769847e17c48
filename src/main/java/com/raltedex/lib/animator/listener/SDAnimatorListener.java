package com.raltedex.lib.animator.listener;

import android.animation.Animator;
import android.view.View;

/**
 * An animator listener with empty callbacks that keeps the view the animation acts on.
 */
public class SDAnimatorListener implements Animator.AnimatorListener
{
	private View mTarget;

	public SDAnimatorListener()
	{
	}

	public SDAnimatorListener(View target)
	{
		mTarget = target;
	}

	public View getTarget()
	{
		return mTarget;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
	}

	@Override
	public void onAnimationCancel(Animator animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animator animation)
	{
	}

}
