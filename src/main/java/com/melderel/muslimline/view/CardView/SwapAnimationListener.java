/*
 * Finishes the swap started by CardView.swapCards. When it starts, it toggles the background of
 * each card that is a ThemeLayout and sets the owner's animating flag. When it ends, it brings the
 * back card to the front of the child order, fades the former front card to the owner's backAlpha
 * and requests a layout. Cancel and repeat do nothing.
 */
package com.melderel.muslimline.view.CardView;

import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.melderel.muslimline.view.ThemeLayout;

class SwapAnimationListener implements Animator.AnimatorListener
{
    final CardView owner;
    final RelativeLayout firstLayout;
    final RelativeLayout lastLayout;

    SwapAnimationListener(CardView owner, RelativeLayout firstLayout,
                          RelativeLayout lastLayout)
    {
        this.owner = owner;
        this.firstLayout = firstLayout;
        this.lastLayout = lastLayout;
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
    	//切换背景
    	if(firstLayout.getChildAt(0) instanceof ThemeLayout){
    		((ThemeLayout)firstLayout.getChildAt(0)).toggleBackground();
    	}
    	
    	if(lastLayout.getChildAt(0) instanceof ThemeLayout){
    		((ThemeLayout)lastLayout.getChildAt(0)).toggleBackground();
    	}
    	
        owner.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        // The reordering runs only if onAnimationStart set the flag; the flag is cleared in either
        // case.
        if (owner.animating)
        {
            // bringToFront moves child 0 to the last index, so the former front card becomes child
            // 0 and gets the click listener on the next layout.
            firstLayout.bringToFront();
            AnimatorSet set = new AnimatorSet();

            set.playTogether(ObjectAnimator.ofFloat(lastLayout, "alpha", owner.backAlpha));
            set.setDuration(300L).start();
            owner.requestLayout();
        }
        owner.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }
}
