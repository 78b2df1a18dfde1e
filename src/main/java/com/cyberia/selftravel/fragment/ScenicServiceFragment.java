/*
 * Base fragment that offers the service menu for a scenic spot: a cancellable dialog holding a
 * grid of service tiles, plus helpers that launch list, map, video-upload and image-posting
 * screens or a dial confirmation. Every tile's click goes to one shared ServiceClickListener,
 * which reads the tile's view id and calls back into these helpers. The helpers read id and
 * location from details, so a subclass must set details before they run. The service and confirm
 * dialogs are each built once and then reused.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.PostImagesActivity;
import com.cyberia.selftravel.activity.ServiceListActivity;
import com.cyberia.selftravel.activity.ServiceMapActivity;
import com.cyberia.selftravel.activity.VideoUploadActivity;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.model.ScenicDetails;
import com.cyberia.selftravel.widget.ConfirmDialog;

public class ScenicServiceFragment extends BaseFragment {
    /**
     * Request codes checked in onActivityResult: RESULT_OK for the first opens the video upload
     * screen, and RESULT_OK for the second opens the image posting screen.
     */
    private final int REQUEST_VIDEO_UPLOAD = 1001;
    private final int REQUEST_PICTURE_UPLOAD = 1002;
    /**
     * Spot data the helpers read id and location from. It is null until a subclass sets it, and
     * the click listener ignores taps while it is null.
     */
    protected ScenicDetails details;
    /**
     * Built on the first showServiceDialog call and reused afterwards; the click listener
     * dismisses it after handling a tile.
     */
    protected Dialog serviceDialog;
    /**
     * One confirm dialog shared by all dial prompts; each showConfirmDialog call replaces its
     * message and listener.
     */
    protected ConfirmDialog confirmDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, a cancel for example, is ignored for both request
        // codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
        case REQUEST_VIDEO_UPLOAD:
            startVideoUpload();
            break;

        case REQUEST_PICTURE_UPLOAD:
            startPostImages();
            break;

        default:
            break;
        }
    }

    protected void showServiceDialog() {
        // The layout, grid and adapter are built only once, and later calls just show the same
        // dialog again.
        if (serviceDialog == null) {
            LayoutInflater inflater = this.getActivity()
                    .getLayoutInflater();
            // Inflated without a parent because the view becomes the dialog's content root.
            View layout = inflater.inflate(R.layout.scenic_details_service,
                    null);

            GridView mPopLayout = (GridView) layout
                    .findViewById(R.id.scenic_service_layout);
            mPopLayout.setAdapter(new ServiceAdapter(this.getActivity()));
            serviceDialog = new Dialog(this.getActivity(),
                    R.style.service_popup_dialog);
            serviceDialog.setContentView(layout);
            // Tapping outside the dialog or pressing back closes it.
            serviceDialog.setCanceledOnTouchOutside(true);
            serviceDialog.setCancelable(true);
        }
        serviceDialog.show();
    }
   
    /**
     * A single listener instance is shared by every tile and tells the tiles apart by view id, so
     * that id must be set before the tile can be clicked.
     */
    private View.OnClickListener itemClickListener = new ServiceClickListener(
            this);
    /**
     * Adapter for the six service tiles. The three arrays are parallel, so entry i of each
     * describes tile i; for example, position 2 gets the traffic id, icon and name. The count
     * comes from the icon array, so all three arrays must stay the same length.
     */
    private class ServiceAdapter extends BaseAdapter {
        private Context context;

        /**
         * Ids assigned to the tile views; ServiceClickListener switches on them, so changing one
         * here changes which action a tile runs.
         */
        private int[] viewIds = new int[] { R.id.service_food,
                R.id.service_hotel, R.id.service_traffic,
                R.id.service_specialty, R.id.service_complaint,
                R.id.service_wc };

        private int[] nameIds = new int[] { R.string.service_food,
                R.string.service_hotel, R.string.service_traffic,
                R.string.service_specialty, R.string.service_complaint,
                R.string.service_wc };

        private int[] iconIds = new int[] { R.drawable.service_food_selecter,
                R.drawable.service_hotel_selecter,
                R.drawable.service_traffic_selecter,
                R.drawable.service_specialty_selecter,
                R.drawable.service_complaint_selecter,
                R.drawable.service_wc_selecter, };

        public ServiceAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return iconIds.length;
        }

        @Override
        public Object getItem(int position) {
            // Tiles carry no data object, so the position itself serves as both item and id.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Only newly inflated views get the fixed height from scenic_service_height, and
            // recycled views keep the height they already have.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(
                        R.layout.item_scenic_service, parent, false);
                view.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil
                                .getDimenPx(context,
                                        R.dimen.scenic_service_height)));
            }

            // Id, icon and name are rebound on every call, so recycled views act as the right
            // service; the view id tells the click listener which service was tapped.
            view.setId(viewIds[position]);
            ImageView serviceIcon = (ImageView) view
                    .findViewById(R.id.service_icon);
            serviceIcon.setImageResource(iconIds[position]);
            TextView serviceName = (TextView) view
                    .findViewById(R.id.service_name);
            serviceName.setText(nameIds[position]);

            view.setOnClickListener(itemClickListener);

            return view;
        }
    }

    /**
     * Title and button texts are set once when the dialog is created. The message and a new dial
     * callback are set on every call, so confirming always dials the number from the latest call.
     */
    final void showConfirmDialog(String message, String number) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getActivity());
            confirmDialog.setConfirmText(R.string.confirm);
            confirmDialog.setCancelText(R.string.cancel);
            confirmDialog.setTitle(R.string.scenery_detail_service_dialog_title);
        }
        confirmDialog.setMessage(message);
        confirmDialog.setConfirmListener(new DialConfirmCallback(this, number));
        confirmDialog.show();
    }

    /**
     * Sends title, keyword, shop type, search kind and the spot's id and location as extras.
     * details must be non-null here.
     */
    final void startServiceListActivity(ServerAPI.ScenicShops.Type type, String title,
            String keyword, String searchKind) {
        Intent listIntent = new Intent(getActivity(),
                ServiceListActivity.class);
        listIntent.putExtra("extra_action_bar_title", title);
        listIntent.putExtra("extra_search_keyword", keyword);
        listIntent.putExtra("extra_shop_type", type);
        listIntent
                .putExtra("extra_search_kind", searchKind);
        listIntent.putExtra("extra_id", details.id);
        listIntent.putExtra("extra_coordinates",
                details.location);

        startActivity(listIntent);
    }

    /**
     * Sends the same extras as the list screen but opens the map activity instead.
     */
    final void startServiceMapActivity(ServerAPI.ScenicShops.Type type, String title,
            String keyword, String searchKind) {
        Intent mapIntent = new Intent(getActivity(),
                ServiceMapActivity.class);
        mapIntent.putExtra("extra_action_bar_title", title);
        mapIntent.putExtra("extra_search_keyword", keyword);
        mapIntent.putExtra("extra_shop_type", type);
        mapIntent.putExtra("extra_search_kind", searchKind);
        mapIntent.putExtra("extra_id", details.id);
        mapIntent.putExtra("extra_coordinates",
                details.location);

        startActivity(mapIntent);
    }

    /**
     * Passes only the spot id. details must be non-null, as it is in the click listener's path.
     */
    final void startVideoUpload() {
        Intent videoIntent = new Intent(getActivity(),
                VideoUploadActivity.class);
        videoIntent.putExtra("extra_id", details.id);
        startActivity(videoIntent);
    }

    final void startPostImages() {
        Intent imageIntent = new Intent(getActivity(),
                PostImagesActivity.class);
        imageIntent.putExtra("extra_id", details.id);
        startActivity(imageIntent);
    }
}
