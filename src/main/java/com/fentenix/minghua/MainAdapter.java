/*
 * Binds each Picture to a full-width card: a styled title line, a description, an image loaded by
 * Picasso from a URL built from the picture's iid, and three buttons. The image view's height is
 * computed from the picture's stored width and height so the card keeps the painting's aspect
 * ratio at screen width. The favourite button toggles a row in the DBManager store and swaps its
 * icon to match. The two share buttons download the same image again as a bitmap and hand it to
 * the share library, one for WEIXIN and one for WEIXIN_CIRCLE.
 */
package com.fentenix.minghua;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentenix.minghua.common.DBManager;
import com.fentenix.minghua.common.DBPicture;
import com.fentenix.minghua.model.Picture;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<Picture, BaseViewHolder>
{
    public MainAdapter(int layoutResId, @Nullable List<Picture> data)
    {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final Picture picture)
    {
        // With iid 12 and title "Mona Lisa", the prefix "12. " has 4 characters, so the title
        // occupies characters 4 to 13 and the note follows after a space.
        String iid = picture.getIid() + ". ";
        String title = picture.getTitle();
        String beizhu = picture.getBeizhu();
        SpannableString ss = new SpannableString(iid + title + " " + beizhu);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF333333"));
        // Colours the number and the title dark grey, covering 0 to 13 in the example, and leaves
        // the note in the view's default colour.
        ss.setSpan(colorSpan, 0, iid.length() + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
        // Enlarges only the title, 4 to 13 in the example, to 1.5 times the text size; the number
        // prefix stays normal size.
        ss.setSpan(sizeSpan, iid.length(), iid.length() + title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView tv_title = baseViewHolder.getView(R.id.tv_title);
        tv_title.setText(ss);

        TextView tv_context = baseViewHolder.getView(R.id.tv_context);
        final ImageView iv_image = baseViewHolder.getView(R.id.iv_image);
        String context = picture.getContext();
        tv_context.setText(context);
        // The image address is derived only from the iid, so a change in the naming scheme has to
        // be made here and in both share listeners.
        String url = "http://images.example/minghua/sjmhxst" + picture.getIid() + ".jpg";
        Picasso.with(mContext).load(url).into(iv_image);
        int width = picture.getWidth();
        int height = picture.getHeight();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // With a 800x1000 picture on a 1080-pixel screen, proportion is 0.8 and newHeight is 1080
        // / 0.8 = 1350; a zero stored height gives an infinite proportion and a height of 0.
        float proportion = (float) width / (float) height;
        int newHeight = (int) (screenWidth / proportion);

        // 获取当前控件的布局对象
        ViewGroup.LayoutParams para = iv_image.getLayoutParams();
        // 设置宽高
        para.height = newHeight;
        para.width = screenWidth;
        // 设置ImageView的布局属性
        iv_image.setLayoutParams(para);

        ImageView iv_collect = baseViewHolder.getView(R.id.iv_collect);
        ImageView iv_pyq = baseViewHolder.getView(R.id.iv_pyq);
        ImageView iv_share = baseViewHolder.getView(R.id.iv_share);
        // Toggles the favourite by checking the database on every click instead of caching a flag,
        // so the icon follows the stored state even after other screens change it.
        iv_collect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (DBManager.getInstance().hasIid(picture.getIid()))
                {
                    DBManager.getInstance().deletePictureIfExist(picture.getIid());
                    iv_collect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.main_collect));
                }
                else
                {
                    // Copies every field the card shows into the database row, so the favourites
                    // screen can rebuild a card without the network.
                    DBPicture dbPicture=new DBPicture();
                    dbPicture.setIid(picture.getIid());
                    dbPicture.setTitle(picture.getTitle());
                    dbPicture.setAnthor(picture.getAuthor());
                    dbPicture.setBeizhu(picture.getBeizhu());
                    dbPicture.setContext(picture.getContext());
                    dbPicture.setCountry(picture.getCountry());
                    dbPicture.setContinent(picture.getContinent());
                    dbPicture.setWidth(picture.getWidth());
                    dbPicture.setHeight(picture.getHeight());
                    DBManager.getInstance().addPicture(dbPicture);
                    iv_collect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.main_collect_s));
                }
            }
        });

        // Sets the icon on every bind because view holders are recycled and would otherwise keep
        // the previous picture's favourite state.
        if (DBManager.getInstance().hasIid(picture.getIid()))
        {
            iv_collect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.main_collect_s));
        }
        else
        {
            iv_collect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.main_collect));
        }
        // Downloads the full image again as a bitmap instead of reading the ImageView, so the
        // shared image does not depend on what the card has finished drawing.
        iv_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String url = "http://images.example/minghua/sjmhxst" + picture.getIid() + ".jpg";
                // Picasso holds a Target only weakly; the button's tag keeps it while the image downloads.
                Target target = new Target()
                {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
                    {
                        UMImage image = new UMImage(mContext, bitmap);
                        // The cast needs the adapter's context to be an Activity, which holds when
                        // the RecyclerView lives in MainActivity's layout.
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(new UMShareListener()
                        {
                            @Override
                            public void onStart(SHARE_MEDIA platform)
                            {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA platform)
                            {

                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t)
                            {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform)
                            {

                            }
                        }).share();
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable)
                    {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable)
                    {

                    }
                };
                // Each click stores a new target in the tag, replacing the one from any earlier
                // click on this button.
                v.setTag(target);
                Picasso.with(mContext).load(url).into(target);

            }
        });

        // Works the same way as the share button; only the target platform, WEIXIN_CIRCLE,
        // differs.
        iv_pyq.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String url = "http://images.example/minghua/sjmhxst" + picture.getIid() + ".jpg";
                // Picasso holds a Target only weakly; the button's tag keeps it while the image downloads.
                Target target = new Target()
                {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
                    {
                        UMImage image = new UMImage(mContext, bitmap);
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image).setCallback(new UMShareListener()
                        {
                            @Override
                            public void onStart(SHARE_MEDIA platform)
                            {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA platform)
                            {

                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t)
                            {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform)
                            {

                            }
                        }).share();

                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable)
                    {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable)
                    {

                    }
                };
                v.setTag(target);
                Picasso.with(mContext).load(url).into(target);

            }
        });
    }
}
