/*
 * Shows one image full screen in a zoomable PhotoView, under a title bar whose text and
 * delete-button visibility come from the launching Intent. The "img" extra goes to Glide in one of
 * two ways: as a local path turned into a file URI when "isUri" is true, or as given otherwise.
 * Memory and disk caching are both skipped, so each open loads from the source again. The screen
 * closes on back, on a tap outside the photo, or on delete, which first sets the result code
 * DEL_CODE for the caller.
 */
package com.quamevio.smartcampus.activity.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.photoview.PhotoView;
import cn.bingoogolapple.photoview.PhotoViewAttacher;

import com.quamevio.smartcampus.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class BigImageViewActivity extends AppCompatActivity {
    /**
     * Result code returned only by the delete button; the starting activity compares the result
     * code against this value to learn the image should be removed.
     */
    public static final int DEL_CODE=153;
    ImageView back,del;
    TextView bigImgText;
    LinearLayout titleLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_view);

        back=(ImageView)findViewById(R.id.bigimg_back);
        del=(ImageView)findViewById(R.id.bigimg_del);
        bigImgText=(TextView)findViewById(R.id.bigimg_title_text);
        titleLayout=(LinearLayout)findViewById(R.id.bigimg_title);

        Intent i=getIntent();
        // Delete is shown by default; only an explicit showdel=false hides it, and INVISIBLE keeps
        // its space in the title layout.
        if(!i.getBooleanExtra("showdel",true)){
            del.setVisibility(View.INVISIBLE);
        }
        bigImgText.setText(i.getStringExtra("title"));

       back.setOnClickListener((v)->{finish();});

        del.setOnClickListener((v)->
        {
                // The result must be set before finish so it is delivered to the caller.
                setResult(DEL_CODE);
                finish();
        });



        if(i.getBooleanExtra("isUri",false)) {
            Glide.with(BigImageViewActivity.this).applyDefaultRequestOptions
                    (new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .load(Uri.parse("file:///"+i.getStringExtra("img"))).into(((PhotoView)findViewById(R.id.bigimg)));
        }else {
            Glide.with(BigImageViewActivity.this).applyDefaultRequestOptions(new RequestOptions().skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .load(i.getStringExtra("img")).into(((PhotoView) findViewById(R.id.bigimg)));
        }
        ((PhotoView)findViewById(R.id.bigimg)).setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {

            }

            // A tap outside the drawn image closes the viewer, while onPhotoTap leaves taps on the
            // image itself without effect.
            @Override
            public void onOutsidePhotoTap() {
                finish();
            }
        });
    }
}
