/*
 * Binds a list of face records to ListView rows, showing the name, type, masked ID number,
 * residence code, creation date and a remote image, and offers deletion for each row. The delete
 * button opens a confirmation dialog. On confirm, it reads the stored community, block, cell and
 * unit IDs, signs the request with a key built from the community ID and the current time, and
 * sends it through C2BHttpRequest. When the reply parses with code "101", the row is removed from
 * the list passed to the constructor and the adapter refreshes, so the caller's list object
 * changes too.
 */
package com.dorriren.face;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jingouyun.tech.R;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.hxcloud.vo.RsFaceList;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

import java.util.List;

public class FaceAdapter extends BaseAdapter{

    /**
     * Held by reference, not copied; a successful delete removes entries from it directly.
     */
    private  List<RsFaceList.FaceList> list;
    private Activity context;
    /**
     * Scratch value for the masked ID of the row being bound, overwritten on every getView call.
     */
    private String showId;

    public FaceAdapter(Activity context, List<RsFaceList.FaceList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the ID, so IDs shift after a removal.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        
        // Child views are inflated and looked up only when the ListView offers no recycled row;
        // recycled rows reuse the holder stored in their tag.
        if(view==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.face_item,null);

            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvType = (TextView) view.findViewById(R.id.tv_type);
            holder.tvTypeTitle = (TextView) view.findViewById(R.id.tv_type_title);
            holder.tvIdCard = (TextView) view.findViewById(R.id.tv_idCard);
            holder.tvLiveCard = (TextView) view.findViewById(R.id.tv_liveCard);
            holder.tvDate = (TextView) view.findViewById(R.id.tv_date);
            holder.tvDateEnd = (TextView) view.findViewById(R.id.tv_date_end);
            holder.tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            holder.Img = (ImageView) view.findViewById(R.id.iv_img);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        final RsFaceList.FaceList faceList = list.get(i);

        holder.tvName.setText("姓名：" + faceList.getNAME());
        // Every optional field is hidden first, because a recycled row may still show fields set
        // for a previous record.
        holder.tvTypeTitle.setVisibility(View.GONE);
        holder.tvDateEnd.setVisibility(View.GONE);
        holder.tvType.setVisibility(View.GONE);
        holder.tvIdCard.setVisibility(View.GONE);
        holder.tvLiveCard.setVisibility(View.GONE);
        holder.tvDate.setVisibility(View.GONE);

        // Records with neither an ID number nor a residence code show type and date in the
        // alternate tvTypeTitle/tvDateEnd pair instead of tvType/tvDate.
        if(TextUtils.isEmpty(faceList.getIDCARD()) && TextUtils.isEmpty(faceList.getRESIDENCECODE())){
            holder.tvTypeTitle.setVisibility(View.VISIBLE);
            holder.tvDateEnd.setVisibility(View.VISIBLE);
            holder.tvTypeTitle.setText("类型："+faceList.getTYPE());
            holder.tvDateEnd.setText("创建时间："+faceList.getCREATEDATE());
        }

        if(!TextUtils.isEmpty(faceList.getIDCARD())){
            // Keeps the first 6 characters and everything from index 14 on, and puts eight
            // asterisks in place of characters 6 to 13; for example, 123456789012345678 becomes
            // 123456********5678.
            showId = faceList.getIDCARD().substring(0,6)+"********"+faceList.getIDCARD().substring(14);
            holder.tvIdCard.setText("身份证号："+showId);
            holder.tvType.setText("类型："+faceList.getTYPE());
            holder.tvDate.setText("创建时间："+faceList.getCREATEDATE());
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvIdCard.setVisibility(View.VISIBLE);
            holder.tvDate.setVisibility(View.VISIBLE);
        }
        // Runs after the ID block, so a record with both numbers shows both; tvIdCard visibility
        // is recomputed here so it matches whether an ID number exists.
        if(!TextUtils.isEmpty(faceList.getRESIDENCECODE())){
            holder.tvLiveCard.setText("居住证号："+faceList.getRESIDENCECODE());
            holder.tvType.setText("类型："+faceList.getTYPE());
            holder.tvDate.setText("创建时间："+faceList.getCREATEDATE());
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvIdCard.setVisibility(TextUtils.isEmpty(faceList.getIDCARD()) ? View.GONE : View.VISIBLE);
            holder.tvLiveCard.setVisibility(View.VISIBLE);
            holder.tvDate.setVisibility(View.VISIBLE);
        }
        // The record's image name is appended to a fixed image base URL, and Glide center-crops
        // the result into the row's ImageView.
        Glide.with(context).load("http://203.0.113.10:8080/images/"+faceList.getIMAGE()).centerCrop().into(holder.Img);

        // The listener is reset on every bind and captures this row's position and record, so a
        // recycled view deletes the record it currently displays.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确认删除\""+faceList.getNAME()+"\"的人脸?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int j) {

                        // A new request object is made for each delete, with its own listener that
                        // handles only this reply; the request code passed below is not checked
                        // here.
                        C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(context, new HttpListener() {
                            @Override
                            public void OnResponse(String response, int requestCode) {

                                if(response==null) return;
                                BaseModel baseModel = DataPaser.json2Bean(response,BaseModel.class);
                                if(baseModel != null){
                                    // Only "101" counts as success; any other code shows a failure
                                    // toast and leaves the list unchanged.
                                    if(baseModel.getCode().equals("101")){
                                        // Removes the entry at the position captured at bind time,
                                        // then notifies the ListView so the remaining rows rebind.
                                        list.remove(i);
                                        FaceAdapter.this.notifyDataSetChanged();
                                        Toast.makeText(context,"删除成功",Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(context,"删除失败",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });

                        String COMMUNITYID = PrefrenceUtils.getStringUser_("COMMUNITYID",context);
                        String BLOCKID = PrefrenceUtils.getStringUser_("BLOCKID",context);
                        String CELLID = PrefrenceUtils.getStringUser_("CELLID",context);
                        String UNITID = PrefrenceUtils.getStringUser_("UNITID",context);
                        String TIMESTAMP = ""+System.currentTimeMillis();
                        // The key is derived from the community ID and the same TIMESTAMP that is
                        // sent in the URL, so both must come from this one call.
                        String FKEY = c2BHttpRequest.getKey(COMMUNITYID+"",TIMESTAMP);

                        String downUrl = "http://203.0.113.10:8080/hzccloud/appcity/delFaceFile.do?" +
                                "COMMUNITYID="+COMMUNITYID+"&" +
                                "BLOCKID="+BLOCKID+"&" +
                                "CELLID="+CELLID+"&" +
                                "UNITID="+UNITID+"&" +
                                "IMAGE="+faceList.getIMAGE()+"&" +
                                "FKEY="+FKEY+"&" +
                                "TIMESTAMP="+TIMESTAMP;
                        c2BHttpRequest.getHttpResponse(downUrl,1);
                        
                        // The dialog closes right after sending; the outcome is handled only in
                        // the listener above.
                        dialogInterface.dismiss();

                    }
                });
                builder.setNegativeButton("取消",null);
                builder.show();
            }
        });

        return view;
    }

    /**
     * Caches a row's child views in the row's tag, so rebinding skips repeated findViewById
     * lookups.
     */
    class ViewHolder{
        TextView tvName;
        TextView tvType;
        TextView tvTypeTitle;
        TextView tvIdCard;
        TextView tvLiveCard;
        TextView tvDate;
        TextView tvDateEnd;
        TextView tvDelete;
        ImageView Img;
    }
}
