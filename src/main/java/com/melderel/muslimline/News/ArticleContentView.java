/*
 * Turns a parsed article, a list of tag/value string pairs, into a vertical stack of views: "text"
 * entries become text views, "img" entries become images and "imgdes" entries are only collected.
 * Every image URL and description is kept in document order so that tapping any image opens
 * PictureViewActivity over the whole set, starting at the tapped one. When the news type is 2,
 * only the first image gets a view on screen, an AtlasItemView, while later images are still
 * collected for the viewer.
 */
package com.melderel.muslimline.News;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ArticleContentView extends LinearLayout implements View.OnClickListener {

    /**
     * Filled for every img entry, in document order, whether or not that entry got its own view;
     * sent to the viewer together with imageDescriptions.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private ArrayList<String> imageDescriptions = new ArrayList<String>();
    private ArrayList<String[]> contentItems;
    private AtlasItemView atlasView;
    /**
     * Tag for the next image view. It rises only when a view is added, so each tag is the index of
     * that view's URL in imageUrls. For example, entries img A, imgdes, img B give A tag 0 and B
     * tag 1.
     */
    private int imageIndex = 0;
    private int newsType = 0;
    private Context context;

    public ArticleContentView(Context context, ArrayList<String[]> resultList, int type) {
          super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.contentItems = resultList;
        this.context = context;
        this.newsType = type;
        addContentViews();
    }

    private void addContentViews() {
        for (int i = 0; i < contentItems.size(); i++) {
            String[] article = this.contentItems.get(i);
            // Entries whose tag is null, or is not one of the three known tags, add nothing.
            if ((article[0] != null) && (article[0].equals("text"))) {
                TextView textView = new TextView(this.context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
                textView.setTextColor(Color.parseColor("#1d1d26"));
                // Doubling each line break makes single lines in the source show as separate
                // paragraphs.
                textView.setText(article[1].replace("\n", "\n\n"));
                addView(textView);
            }
            else if ((article[0] != null) && (article[0].equals("img"))) {
                if (2 == this.newsType) {
                    // This is true only before the first URL is added below, so a type-2 article
                    // gets exactly one gallery view, with tag 0.
                    if (imageUrls.size() == 0) {
                        this.atlasView = new AtlasItemView(this, this.context, article[1]);
                        LinearLayout.LayoutParams galleryParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        galleryParams.setMargins(0, 10, 0, 10);
                        addView(this.atlasView, galleryParams);
                        this.atlasView.setTag(Integer.valueOf(imageIndex));
                        imageIndex++;
                        atlasView.setOnClickListener(this);
                    }
                }
                else {
                    ImageView imageView = new ImageView(this.context);
                    ImageLoader.getInstance().displayImage(article[1], imageView);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setAdjustViewBounds(true);
                    LinearLayout.LayoutParams galleryParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    galleryParams.setMargins(0, 10, 0, 10);
                    addView(imageView, galleryParams);
                    imageView.setTag(Integer.valueOf(imageIndex));
                    imageIndex++;
                    imageView.setOnClickListener(this);
                }
                // The URL is recorded after the view is added, which keeps each view's tag equal
                // to its URL's index.
                imageUrls.add(article[1]);
            }
            else if ((article[0] != null) && (article[0].equals("imgdes"))) {
                imageDescriptions.add(article[1]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        ArrayList galleryPicList = new ArrayList();
        galleryPicList.add(this.imageUrls);
        galleryPicList.add(this.imageDescriptions);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", galleryPicList);
        // The tag stored when the view was added picks the image the viewer starts on.
        bundle.putInt("pos", (Integer) v.getTag());
        intent.setClass(this.context, PictureViewActivity.class);
        intent.putExtras(bundle);
        this.context.startActivity(intent);
    }
}
