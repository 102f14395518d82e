/*
 * Implements ImageLoadInterface with Picasso, except for the byte-array fetch, which uses Glide,
 * and routes each public call to a private loader. The load overloads choose a source from the
 * object's runtime type: an Integer is a drawable resource, a String starting with "http" is a
 * network address, and any other String is a file path. Default loads fit and center-crop into the
 * view, while type 0 leaves scaling to the view. Uncached loads skip Picasso's memory-cache
 * lookup, and blurred loads run the nested BlurTransformation on RenderScript.
 */
package com.talvatia.basic.utils.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.talvatia.basic.R;

import java.io.File;

public class ImageLoadInterfaceImpl implements ImageLoadInterface {

    @Override
    public void showImage(ImageView imageView, int standardImg, Object object) {
        load(imageView, standardImg, object);
    }

    @Override
    public void showImage(ImageView imageView, int standardImg, Object object, int type) {
        load(imageView, standardImg, object, type);
    }

    @Override
    public void showImage(ImageView imageView, Object object) {
        load(imageView, object);
    }

    @Override
    public void showLocalImageOutCache(ImageView imageView, String imgUrl) {
        loadOutCache(imageView, "file://" + imgUrl, false);
    }

    @Override
    public void showImageOutCache(ImageView imageView, String imgUrl) {
        loadOutCache(imageView, imgUrl, false);
    }

    @Override
    public void showBlurTransformation(ImageView imageView, int standardImg, Object object) {
        loadBlur(imageView, standardImg, object);
    }

    @Override
    public void useSimpleTarget(Context context, SimpleTarget<byte[]> simpleTarget, String vader) {
        // Glide decodes vader as a bitmap, encodes it to bytes, and hands the result to
        // simpleTarget asynchronously.
        Glide.with(context).load(vader).asBitmap().toBytes()
                .into(simpleTarget);


    }


    /**
     * NO_CACHE skips the memory-cache lookup, so the image is decoded again on each call; the
     * color_999 resource serves as both the placeholder and the error image.
     */
    private void loadOutCache(ImageView imageView, String img, boolean isOutCache) {
        Picasso.with(imageView.getContext()).load(img).memoryPolicy(MemoryPolicy.NO_CACHE).fit().placeholder(R.color.color_999)
                .error(R.color.color_999)
                .centerCrop().into(imageView);
    }

    /**
     * 使用标准缩略图用这个
     *
     * @param imageView
     * @param object
     */
    private void load(ImageView imageView, Object object) {
        // Delegates with serve_no_img as the placeholder and error image.
        load(imageView, R.drawable.serve_no_img, object);
    }

    /**
     * @param imageView  当前需要显示的imageView
     * @param standardId 标准缩略图
     * @param object     图片 网络地址：{@link String} #which {@link #loadNetImg(ImageView, int, String)}
     *                   本地地址：{@link String} #which {@link #loadLocalImg(ImageView, int, File)}
     *                   资源文件：{@link Integer} #which {@link #loadSourceImg(ImageView, int, int)}
     */
    private void load(ImageView imageView, int standardId, Object object) {
        // The two checks are separate ifs. An object that is neither an Integer nor a String, null
        // included, starts no load, and the view keeps what it showed before.
        if (object instanceof Integer)
            loadSourceImg(imageView, standardId, (int) object);
        if (object instanceof String) {
            if (object.toString().startsWith("http")) {
                loadNetImg(imageView, standardId, (String) object);
            } else {
                loadLocalImg(imageView, standardId, new File((String) object));
            }
        }
    }


    /**
     * @param imageView
     * @param standardId
     * @param object
     */
    private void loadStandard(ImageView imageView, int standardId, Object object) {
        // Dispatches in the same way as load, but to the Standard loaders, which neither fit nor
        // center-crop.
        if (object instanceof Integer)
            loadSourceImgStandard(imageView, standardId, (int) object);
        if (object instanceof String) {
            if (object.toString().startsWith("http")) {
                loadNetImgStandard(imageView, standardId, (String) object);
            } else {
                loadLocalImgStandard(imageView, standardId, new File((String) object));
            }
        }
    }

    /**
     * @param imageView  当前需要显示的imageView
     * @param standardId 标准缩略图
     * @param object     图片 网络地址：{@link String} #which {@link #loadNetImg(ImageView, int, String)}
     *                   本地地址：{@link String} #which {@link #loadLocalImg(ImageView, int, File)}
     *                   资源文件：{@link Integer} #which {@link #loadSourceImg(ImageView, int, int)}
     * @param type       0  Standard , else fit centerCrop
     */
    private void load(ImageView imageView, int standardId, Object object, int type) {
        // Any nonzero type, including a negative one, takes the fit-and-crop branch.
        if (type == 0) {
            loadStandard(imageView, standardId, object);
        } else {
            load(imageView, standardId, object);
        }

    }

    /**
     * blur
     *
     * @param imageView
     * @param standardId
     * @param object
     */
    private void loadBlur(ImageView imageView, int standardId, Object object) {
        // A resource id uses standardId as its placeholder and error image. A String always uses
        // icon_loading_img_online instead and ignores standardId.
        if (object instanceof Integer)
            Picasso.with(imageView.getContext()).load((Integer) object)
                    .transform(new BlurTransformation(imageView.getContext()))
                    .fit().placeholder(standardId)
                    .error(standardId)
                    .centerCrop().into(imageView);
        if (object instanceof String) {
            // Unlike load, this path does not split a String into network and file paths; Picasso
            // receives it unchanged.
            Picasso.with(imageView.getContext()).load((String) object)
                    .transform(new BlurTransformation(imageView.getContext()))
                    .fit().placeholder(R.drawable.icon_loading_img_online)
                    .error(R.drawable.icon_loading_img_online)
                    .centerCrop().into(imageView);
        }
    }

    /**
     * fit makes Picasso wait until the view is measured and resize to its size; centerCrop then
     * fills the view and crops the overflow.
     */
    private void loadSourceImg(ImageView imageView, int standardId, int object) {
        Picasso.with(imageView.getContext()).load(object)
                .fit().placeholder(standardId)
                .error(standardId)
                .centerCrop().into(imageView);
    }

    private void loadNetImg(ImageView imageView, int standardId, String object) {
        Picasso.with(imageView.getContext()).load(object)
                .fit().placeholder(standardId)
                .error(standardId)
                .centerCrop().into(imageView);
    }

    private void loadLocalImg(ImageView imageView, int standardId, File object) {
        Picasso.with(imageView.getContext()).load(object)
                .fit().placeholder(standardId)
                .error(standardId)
                .centerCrop().into(imageView);
    }

    /**
     * Without fit or centerCrop, the image is decoded at its own size, and the ImageView's
     * scaleType decides how it is drawn.
     */
    private void loadSourceImgStandard(ImageView imageView, int standardId, int object) {
        Picasso.with(imageView.getContext()).load(object)
                .placeholder(standardId)
                .error(standardId).into(imageView);
    }

    private void loadNetImgStandard(ImageView imageView, int standardId, String object) {
        Picasso.with(imageView.getContext()).load(object)
                .placeholder(standardId)
                .error(standardId).into(imageView);
    }

    private void loadLocalImgStandard(ImageView imageView, int standardId, File object) {
        Picasso.with(imageView.getContext()).load(object)
                .placeholder(standardId)
                .error(standardId)
                .into(imageView);
    }

    /**
     * BlurTransformation
     */
    public class BlurTransformation implements Transformation {
        /**
         * Created once per transformation and reused by each transform call on that instance.
         */
        RenderScript rs;

        public BlurTransformation(Context context) {
            super();
            rs = RenderScript.create(context);
        }

        /**
         * Copies the source into a mutable ARGB_8888 bitmap, blurs it through RenderScript input
         * and output allocations, and writes the result back into the copy. The source is recycled
         * because a new bitmap is returned, as Picasso's Transformation contract requires.
         */
        @SuppressLint("NewApi")
        @Override
        public Bitmap transform(Bitmap bitmap) {
            // Create another bitmap that will hold the results of the filter.
            Bitmap blurredBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Allocate memory for Renderscript to work with
            Allocation input = Allocation.createFromBitmap(rs, blurredBitmap, Allocation.MipmapControl.MIPMAP_FULL,
                    Allocation.USAGE_SHARED);
            // Output has the same type as the input, so copyTo fills blurredBitmap exactly.
            Allocation output = Allocation.createTyped(rs, input.getType());
            // Load up an instance of the specific script that we want to use.
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setInput(input);
            // The radius is in pixels; ScriptIntrinsicBlur accepts values above 0 and up to 25.
            script.setRadius(10);
            // Runs the kernel over every cell of output, reading pixels from input.
            script.forEach(output);

            // Copy script result into bitmap
            output.copyTo(blurredBitmap);

            // Recycling happens only after the copy and the blur are done, because both read from
            // this bitmap.
            bitmap.recycle();

            return blurredBitmap;
        }

        @Override
        public String key() {
            // Picasso adds this key to the cache key, so a blurred result is cached apart from the
            // unblurred image of the same source.
            return "blur";
        }
    }
}
