/*
 * Turns a list of capsule comment results into RecyclerView rows with an avatar, nickname,
 * creation time, content and a divider line. onCreateViewHolder inflates a row, and the
 * CommentViewHolder constructor binds its views through ButterKnife. onBindViewHolder fills them
 * from the mDataItems list held by AppendableAdapter. Avatars load through the shared image loader
 * with display options built once in the constructor.
 */
package com.cyberia.selftravel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.ImageLoaderProvider;
import com.cyberia.selftravel.model.CapsuleDetailCommentRes;
import com.cyberia.selftravel.widget.roundimageview.RoundedImageView;

public class CapsuleDetailCommentAdapter extends
        AppendableAdapter<CapsuleDetailCommentRes> {

	private DisplayImageOptions displayOptions;
	private Context context;
	public CapsuleDetailCommentAdapter(Context context){
		this.context = context;
		// Uses the same placeholder for the failed, loading and empty-URI cases. Caching in memory
		// and on disk lets rebound rows reuse avatars already fetched.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.bg_avata_hint)
				.showImageOnLoading(R.drawable.bg_avata_hint)
				.showImageForEmptyUri(R.drawable.bg_avata_hint)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}
	
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
    	// With a null root, the row's root layout parameters are not resolved against the
    	// RecyclerView parent.
    	View itemView = LayoutInflater.from(context).inflate(R.layout.item_capsule_detail_comment_list, null);
        return new CommentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder commentHolder = (CommentViewHolder) holder;
        CapsuleDetailCommentRes model = mDataItems.get(position);
        commentHolder.contentTv.setText(model.getContent());
        // getUser must return non-null for every item, or this line and the avatar load throw.
        commentHolder.nicknamTv.setText(model.getUser().getNickname());
        commentHolder.timeTv.setText(model.getCreateTime());
        ImageLoaderProvider.getInstance().getImageLoader().displayImage(model.getUser().getAvatarUrl(), commentHolder.avatarRiv, displayOptions);
        // Shows the divider on every row except the last; with three items, positions 0 and 1 show
        // it and position 2 hides it. Both branches set visibility because a recycled holder keeps
        // its earlier state.
        if(position < mDataItems.size() - 1){
        	commentHolder.lineTv.setVisibility(View.VISIBLE);
        }else{
        	commentHolder.lineTv.setVisibility(View.GONE);
        }
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.riv_capsule_comment_avatar)
        RoundedImageView avatarRiv;
        @InjectView(R.id.tv_capsule_comment_nickname)
        TextView nicknamTv;
        @InjectView(R.id.tv_capsule_comment_time)
        TextView timeTv;
        @InjectView(R.id.tv_capsule_comment_content)
        TextView contentTv;
        @InjectView(R.id.tv_line)TextView lineTv;
        public CommentViewHolder(View itemView) {
            super(itemView);
            // Runs the generated injector, so every annotated field is non-null once the
            // constructor returns.
            ButterKnife.inject(this, itemView);
        }
    }

}
