/*
 * Applies the server's collect status for one news item to the collect icon and to collectState,
 * which CollectServiceCallback later reads. On retcode 1, hascollect 1 gives the selected icon and
 * state 1, and hascollect 0 gives the plain icon and state 0; submitCollect then runs for the
 * stored newsId. Every other outcome, including transport failure, shows the plain icon and sets
 * state -1.
 */
package com.melderel.muslimline.News;

import com.melderel.muslimline.Entity.NewDetailEntity;
import com.melderel.muslimline.Entity.NewDetailEntityDataEntity;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.view.ToastUtils;

class CollectStatusServiceCallback implements ResultCallback<ServiceResult> {
    final NewsDetailActivity activity;
    /**
     * The news id captured when this callback was built, used for the follow-up submitCollect.
     */
    final int newsId;

    CollectStatusServiceCallback(NewsDetailActivity activity, int newsId) {
        this.activity = activity;
        this.newsId = newsId;
    }


    @Override
    public void onSuccess(ServiceResult result) {
        NewDetailEntity entity = (NewDetailEntity) result;
        if(entity.getRetcode() == 1) {
            NewDetailEntityDataEntity data = entity.getData();
            if(data.getHascollect() == 1) {
                //已收藏
                activity.collectView.setImageResource(R.drawable.new_detail_collect_selected);
                activity.collectState = 1;
            } else if(data.getHascollect() == 0) {
                activity.collectView.setImageResource(R.drawable.new_detail_collect);
                activity.collectState = 0;
            }
            // Runs even when hascollect is neither 0 nor 1, in which case the icon and
            // collectState keep their earlier values.
            activity.submitCollect(newsId);
        }  else if(entity.getRetcode() == 2) {
            ToastUtils.show(activity.activityContext, entity.getMsg());
            activity.collectView.setImageResource(R.drawable.new_detail_collect);
            activity.collectState = -1;
        } else {
            activity.collectView.setImageResource(R.drawable.new_detail_collect);
            activity.collectState = -1;
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        activity.collectView.setImageResource(R.drawable.new_detail_collect);
        activity.collectState = -1;
    }
}
