/*
 * Lets the player pick an image, reads its bytes and posts them to a server. showPhoto opens the
 * system picker, or first requests storage permission; the permission callback then opens it.
 * onActivityResult reads the chosen content and posts it asynchronously. The outcome is left in
 * imageUrl or imageUploadError for callers to poll.
 */
package com.cydatro.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.cydatro.adapter.FtPermission;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.okhttp3.Call;
import org.cocos2dx.okhttp3.Callback;
import org.cocos2dx.okhttp3.MediaType;
import org.cocos2dx.okhttp3.OkHttpClient;
import org.cocos2dx.okhttp3.Request;
import org.cocos2dx.okhttp3.RequestBody;
import org.cocos2dx.okhttp3.Response;

/**
 * Lets the player pick an image and uploads its bytes to uploadImageUrl. imageUrl becomes the
 * server's answer, or imageUploadError tells why the upload failed.
 */
public class ImagePicker
{
	/**
	 * Static and shared by every instance. It must be set before the picked image comes back,
	 * since it is the target of the POST.
	 */
	public static String uploadImageUrl;
	/**
	 * "-1" means no answer has arrived. GameJobsTest shows Helper.getPhotoImageUrl sets it back to
	 * "-1" after reading it.
	 */
	public String imageUrl = "-1";
	public String imageUploadError = "";
	/**
	 * Static, so the static permission callback can reach the instance. It is null until init
	 * runs, and the callback ignores calls until then.
	 */
	private static ImagePicker picker;
	/**
	 * onActivityResult matches this code so it ignores other activities' results.
	 */
	private static final int PICK_IMAGE = 322;
	private Activity activity;

	public void init(Activity a)
	{
		activity = a;
		picker = this;
	}

	/**
	 * Opens the system picker when storage may be written. Otherwise FtPermission asks for it, and
	 * onRequestPermissionsResult opens the picker once it is granted.
	 */
	public void showPhoto()
	{
		// When the permission is missing, FtPermission requests it and the answer arrives through
		// onRequestPermissionsResult.
		if(FtPermission.checkStoragePermission(activity))
		{
			pick();
		}
	}

	private void pick()
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, PICK_IMAGE);
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results)
	{
		if(requestCode != FtPermission.REQUEST_CODE || picker == null)
		{
			return;
		}
		// The loop is bounded by both arrays, so mismatched lengths cannot overrun either.
		for(int i = 0; i < permissions.length && i < results.length; i++)
		{
			if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && results[i] == PackageManager.PERMISSION_GRANTED)
			{
				picker.pick();
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled pick or an empty result returns without touching imageUrl or
		// imageUploadError.
		if(requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
		{
			return;
		}
		byte[] image;
		try
		{
			InputStream in = activity.getContentResolver().openInputStream(data.getData());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Reads in 8 KB chunks until end of stream. A 9-byte image such as "png-bytes" takes
			// one chunk.
			for(int n; (n = in.read(buffer)) != -1; )
			{
				out.write(buffer, 0, n);
			}
			in.close();
			image = out.toByteArray();
		}
		catch (IOException e)
		{
			// A read failure is recorded and no upload starts.
			imageUploadError = e.toString();
			return;
		}
		// Clears any earlier error before a new upload.
		imageUploadError = "";
		Request request = new Request.Builder()
				.url(uploadImageUrl)
				.post(RequestBody.create(MediaType.parse("application/octet-stream"), image))
				.build();
		// enqueue answers on OkHttp's own thread, so both result fields change after this method
		// returns. GameJobsTest waits for them.
		new OkHttpClient().newCall(request).enqueue(new Callback()
		{
			@Override
			public void onFailure(Call call, IOException e)
			{
				imageUploadError = e.toString();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException
			{
				// string() reads the whole body and closes it.
				String answer = response.body().string();
				// Only a 2xx status makes the body the image URL. Anything else, such as a 500,
				// becomes "HTTP 500 " followed by the body.
				if(response.isSuccessful())
				{
					imageUrl = answer;
				}
				else
				{
					imageUploadError = "HTTP " + response.code() + " " + answer;
				}
			}
		});
	}
}
