/*
 * A base screen for pages about one scenic area that reads ScenicDetails from "extra_scenic_data"
 * in onCreate. Its open methods launch the service list, service map, video list, album, video
 * upload and image posting screens, each passing scenicDetails.id, so the extra must be present
 * before any of them runs. showServiceDialog builds once and then reuses a dialog holding a
 * six-option grid whose views share one click listener. showConfirmDialog reuses one confirm
 * dialog, refreshing its phone text and dial listener on each call. A RESULT_OK for request 1001
 * or 1002 opens the upload or posting screen.
 */
package com.cyberia.selftravel.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.model.ScenicDetails;
import com.cyberia.selftravel.widget.ConfirmDialog;

public class ServiceBaseActivity extends BaseActivity
{

    /**
     * Built on the first showServiceDialog call and kept, so later calls only show it again.
     */
    protected Dialog serviceDialog;

    protected ConfirmDialog confirmDialog;

    private final int REQUEST_VIDEO_UPLOAD = 1001;

    private final int REQUEST_POST_IMAGES = 1002;

    /**
     * Null when the launching intent lacks "extra_scenic_data"; every open method reads its id.
     */
    protected ScenicDetails scenicDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Subclasses rely on this field being filled once super.onCreate returns.
        scenicDetails = intent.getParcelableExtra("extra_scenic_data");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the two request codes reach the upload or posting screen;
        // any other code falls through.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUEST_VIDEO_UPLOAD:
                    openVideoUpload();
                    break;
                case REQUEST_POST_IMAGES:
                    openPostImages();
                    break;
                default:
                    break;
            }
        }
    }

    protected void showServiceDialog()
    {
        View dialogLayout;
        if (serviceDialog == null)
        {
            dialogLayout = getLayoutInflater().inflate(R.layout.scenic_details_service, null);
            GridView gridView = (GridView) dialogLayout.findViewById(R.id.scenic_service_layout);
            gridView.setAdapter(new ScenicServiceAdapter(this));

            serviceDialog = new Dialog(this, R.style.service_popup_dialog);
            serviceDialog.setContentView(dialogLayout);
            serviceDialog.setCanceledOnTouchOutside(true);
            serviceDialog.setCancelable(true);
        }
        serviceDialog.show();
    }

    /**
     * The dialog's texts are set once, but the message and the dial listener are replaced on every
     * call, so confirming always dials with the name passed most recently.
     */
    final void showConfirmDialog(String phone, String name)
    {
        if (confirmDialog == null)
        {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setConfirmText(R.string.confirm);
            confirmDialog.setCancelText(R.string.cancel);
            confirmDialog.setTitleText(R.string.scenery_detail_service_dialog_title);
        }
        confirmDialog.setMessage(phone);
        confirmDialog.setOnConfirmListener(new ServiceDialListener(this, name));
        confirmDialog.showDialog();
    }

    /**
     * Serves the six options from three parallel arrays; getCount uses the icon array's length, so
     * all three arrays must keep the same length and order.
     */
    private class ScenicServiceAdapter extends BaseAdapter
    {
        private int[] serviceIds = new int[] { R.id.service_food, R.id.service_hotel,
            R.id.service_traffic, R.id.service_specialty, R.id.service_complaint, R.id.service_wc };

        private int[] serviceNames = new int[] { R.string.service_food, R.string.service_hotel,
            R.string.service_traffic, R.string.service_specialty, R.string.service_complaint,
            R.string.service_wc };

        private int[] serviceIcons = new int[] { R.drawable.service_food_selecter,
            R.drawable.service_hotel_selecter, R.drawable.service_traffic_selecter,
            R.drawable.service_specialty_selecter, R.drawable.service_complaint_selecter,
            R.drawable.service_wc_selecter };

        private Context context;

        public ScenicServiceAdapter(Context context)
        {
            this.context = context;
        }

        @Override
        public int getCount()
        {
            return serviceIcons.length;
        }

        @Override
        public Object getItem(int position)
        {
            // The item is just its position, since each option is fully described by the arrays.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_scenic_service, parent, false);
                // New views get full width and the height from scenic_service_height; recycled
                // views keep the params set here.
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                        DisplayUtil.getDimensionPixelSize(context, R.dimen.scenic_service_height)));
            }
            // Each option view carries its serviceIds entry as its id, set again on a recycled view.
            convertView.setId(serviceIds[position]);

            ImageView serviceIcon = (ImageView) convertView.findViewById(R.id.service_icon);
            serviceIcon.setImageResource(serviceIcons[position]);

            TextView serviceName = (TextView) convertView.findViewById(R.id.service_name);
            serviceName.setText(serviceNames[position]);
            convertView.setOnClickListener(itemClickListener);

            return convertView;
        }
    }

    /**
     * Created when the activity object is constructed, before onCreate, and shared by every option
     * view; the views differ only in their id, icon and name.
     */
    private View.OnClickListener itemClickListener = new ServiceOptionClickListener(this);

    /**
     * The empty hint is sent under the "extra_search_keyword" key, along with the shop type, the
     * scenic id and its location.
     */
    final void openServiceList(ServerAPI.ScenicShops.Type type, String actionBarTitle, String emptyHint)
    {
        Intent intent = new Intent(this, ServiceListActivity.class);
        intent.putExtra("extra_action_bar_title", actionBarTitle);
        intent.putExtra("extra_search_keyword", emptyHint);
        intent.putExtra("extra_shop_type", type);
        intent.putExtra("extra_id", scenicDetails.id);
        intent.putExtra("extra_coordinates", scenicDetails.location);
        startActivity(intent);
    }

    /**
     * Sends the same extras as openServiceList but opens the map screen instead.
     */
    final void openServiceMap(ServerAPI.ScenicShops.Type type, String actionBarTitle, String emptyHint)
    {
        Intent intent = new Intent(this, ServiceMapActivity.class);
        intent.putExtra("extra_action_bar_title", actionBarTitle);
        intent.putExtra("extra_search_keyword", emptyHint);
        intent.putExtra("extra_shop_type", type);
        intent.putExtra("extra_id", scenicDetails.id);
        intent.putExtra("extra_coordinates", scenicDetails.location);
        startActivity(intent);
    }

    /**
     * The scenic area's videos.
     */
    final void openVideoIntroList()
    {
        Intent intent = new Intent(this, ScenicLiveActivity.class);
        intent.putExtra("extra_id", scenicDetails.id);
        intent.putExtra("extra_name", scenicDetails.name);
        startActivity(intent);
    }

    /**
     * The scenic area's pictures.
     */
    final void openAlbum()
    {
        Intent intent = new Intent(this, ImageGalleryActivity.class);
        intent.putExtra("extra_id", scenicDetails.id);
        intent.putExtra("extra_name", scenicDetails.name);
        startActivity(intent);
    }

    /**
     * Reached in this code only from onActivityResult after a successful REQUEST_VIDEO_UPLOAD
     * result.
     */
    private void openVideoUpload()
    {
        Intent intent = new Intent(this, VideoUploadActivity.class);
        intent.putExtra("extra_id", scenicDetails.id);
        startActivity(intent);
    }

    /**
     * Reached in this code only from onActivityResult after a successful REQUEST_POST_IMAGES
     * result.
     */
    private void openPostImages()
    {
        Intent intent = new Intent(this, PostImagesActivity.class);
        intent.putExtra("extra_id", scenicDetails.id);
        startActivity(intent);
    }

}
