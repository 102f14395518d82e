/*
 * Shows food cards that each carry a counter such as "3" of "10", the food name, a weight with the
 * gram unit, a calorie value and a picture loaded from the app's assets. updateList swaps the data
 * and redraws; getView reuses row views through the holder stored in each view's tag.
 */
package com.talvatia.app.adapter.healthtools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.Cl_ToolsFoodInfoEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class Cl_HealthToolsFoodsAdapter extends BaseAdapter {

    private Context mContext;
    private List<Cl_ToolsFoodInfoEntity> list;



    public Cl_HealthToolsFoodsAdapter(Context context,List<Cl_ToolsFoodInfoEntity> list){
        this.mContext=context;
        this.list=list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Cl_ToolsFoodInfoEntity getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * This keeps a reference to the given list rather than a copy. getCount and the "total" label
     * follow that list's size.
     */
    public void updateList(List<Cl_ToolsFoodInfoEntity> mlist){
        this.list=mlist;
        notifyDataSetChanged();
    }

    @Override
    public View getView( final int position,  View view,  ViewGroup viewGroup) {
        ViewHolder vh;
        if (view==null){
            view= LayoutInflater.from(mContext).inflate(R.layout.cl_tools_food_card_item,null);
            vh=new ViewHolder();
            vh.currentNumText=(TextView)view.findViewById(R.id.currentNumText);
            vh.totalNumText=(TextView)view.findViewById(R.id.totalNumText);
            vh.foodNameText=(TextView)view.findViewById(R.id.foodNameText);
            vh.weightTextView=(TextView)view.findViewById(R.id.weightTextView);
            vh.heatTextView=(TextView)view.findViewById(R.id.heatTextView);
            vh.pictureImage=(ImageView)view.findViewById(R.id.pictureImage);
            view.setTag(vh);
        }else{
            vh=(ViewHolder)view.getTag();
        }
        final Cl_ToolsFoodInfoEntity item=getItem(position);
        // The card counter is one-based: position 0 prints "1", and the total is the full item
        // count.
        vh.currentNumText.setText(""+(position+1));
        vh.totalNumText.setText(""+getCount());
        vh.foodNameText.setText(item.getFood_Name());
        vh.weightTextView.setText(item.getFw_Weight()+"克");
        vh.heatTextView.setText(item.getFw_Kcal()+"千卡");
        try {
            // The picture is read from the assets folder "food/" plus the item's image name and
            // decoded on each bind. If opening fails with IOException, the stack trace is printed
            // and the image view keeps whatever bitmap it already held.
            InputStream in = mContext.getAssets().open("food/"+item.getFw_Img());
            Bitmap img=BitmapFactory.decodeStream(in);
            vh.pictureImage.setImageBitmap(img);
        }catch (IOException e){
            e.printStackTrace();
        }
        return view;
    }

    class ViewHolder{
        TextView currentNumText,totalNumText,foodNameText,weightTextView,heatTextView;
        ImageView pictureImage;
    }
}
