package com.melderel.muslimline.view.CardView;

import android.widget.RelativeLayout;

import com.a.a.d;
import com.a.a.s;
import com.melderel.muslimline.view.ThemeLayout;

/**
 * Runs while the cards swap: when the animation starts it flips each ThemeLayout's background;
 * when it ends it raises the new top card.
 */
class SwapAnimationListener implements com.a.a.b_2
{
    final CardView owner;
    final RelativeLayout firstLayout;
    final RelativeLayout lastLayout;

    SwapAnimationListener(CardView cardview, RelativeLayout relativelayout,
                          RelativeLayout relativelayout1)
    {
        owner = cardview;
        firstLayout = relativelayout;
        lastLayout = relativelayout1;
    }

    @Override
    public void a(com.a.a.a_2 animator)
    {
    	//切换背景
    	if(firstLayout.getChildAt(0) instanceof ThemeLayout){
    		((ThemeLayout)firstLayout.getChildAt(0)).toggleBackground();
    	}
    	
    	if(lastLayout.getChildAt(0) instanceof ThemeLayout){
    		((ThemeLayout)lastLayout.getChildAt(0)).toggleBackground();
    	}
    	
        // Set on start so that clicks during the animation (TopCardClickListener, swapIfIdle)
        // start no second swap.
        owner.animating = true;
    }

    @Override
    public void b(com.a.a.a_2 animator)
    {
        if (owner.animating)
        {
            // Moves the former bottom card to the top of the stack; the old top card fades to
            // backAlpha and the layout is run again to move the click handler.
            firstLayout.bringToFront();
            d set = new d();

            set.a(new com.a.a.a_2[]{s.a(lastLayout, "alpha", new float[]
                    {
                            owner.backAlpha
                    })});
            set.b(300L).a();
            owner.requestLayout();
        }
        owner.animating = false;
    }

    @Override
    public void c(com.a.a.a_2 animator)
    {
    }

    @Override
    public void d(com.a.a.a_2 animator)
    {
    }
}
