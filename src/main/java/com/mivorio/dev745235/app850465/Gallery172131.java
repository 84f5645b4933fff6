/*
 * Shows a grid of square photo thumbnails loaded from asset files listed in a string array, and
 * opens a content activity at the tapped position. A long press opens a context menu offering "set
 * as wallpaper" and "share", and each menu item's id carries the adapter position. Setting the
 * wallpaper first needs the external storage write permission. The position is stored in
 * selectedPosition so the permission result callback can resume the action. It then either streams
 * the asset straight into WallpaperManager, or copies it to the public Pictures folder, finds or
 * inserts its MediaStore row and sends an ATTACH_DATA chooser. A receiver registered in onCreate
 * and unregistered in onDestroy shows a success toast when the wallpaper changes while
 * wallpaperPending is set.
 */
package com.mivorio.dev745235.app850465;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery172131 extends MivorioActivity implements PhotoClickListener {
	
	/**
	 * Static flags read by the view holders when building the context menu. shareEnabled stays
	 * true here, while wallpaperEnabled is computed once, when the class loads.
	 */
	private static boolean shareEnabled = true;
	private static boolean wallpaperEnabled = (!FeatureFlags.isWallpaperDisabled());

	private static MivorioActivity.AdSettings adSettings = new MivorioActivity.AdSettings();

	/**
	 * -1 means the theme is not resolved yet. onCreate resolves it once.
	 */
	int appTheme = -1;
	
	/**
	 * Request code for the storage permission, set to 2 before asking. PermissionRationaleListener
	 * reuses it, and onRequestPermissionsResult handles code 2.
	 */
	int permissionRequest;
	
	private int lastIndex = -1;
	/**
	 * Set true just before each WallpaperManager.setStream call and cleared by the receiver or on
	 * IOException. Wallpaper changes this activity did not start therefore produce no toast.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Kept across the asynchronous permission request so the result callback knows which photo to
	 * use.
	 */
	private int selectedPosition;
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	
	/**
	 * The group id picks the action in onContextItemSelected, and the item id holds the position.
	 */
	private static final int PHOTO_CONTEXT_MENU_GROUP_WALLPAPER = 1;
	private static final int PHOTO_CONTEXT_MENU_GROUP_SHARE   = 3;

	private final class WallpaperReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			// The broadcast fires for any wallpaper change, so the flag limits the toast to
			// changes started here.
			if (wallpaperPending) {
				Toast.makeText(context,R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();		
				wallpaperPending = false;
			}		
		}
		
	}
	
	ImageAdapter adapter;

	/**
	 * itemWidth and spanCount are computed in onCreate from the display size. layoutType 1 selects
	 * the grid and 0 a single column.
	 */
	private int itemWidth = 0;
	private int spanCount = 0;
	private int layoutType = 1;
	
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	
	/**
	 * This adapter class provides views of images for display in the Gallery
	 */
	public static final class ImageAdapter extends RecyclerView.Adapter {

		/**
		 * viewholder class
		 *
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder 
		                      implements View.OnClickListener, View.OnCreateContextMenuListener {
			private PhotoClickListener listener;
			
			ImageView thumbnail = null;
			
			/**
			 * Create viewholder for thumbnail
			 * @param itemView
			 * @param thumbSize
			 * @param listener
			 */
			public ThumbnailHolder(View itemView, int thumbSize, PhotoClickListener listener) {
				super(itemView);
				
				this.listener = listener;
				itemView.setOnClickListener(this);
				
				// With both actions disabled no listener is attached, so a long press shows no
				// empty menu.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Makes the thumbnail square, with a side equal to the column width computed
					// in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			/**
			 * Callback for handling item click. Invokes listener.
			 */
			@Override
			public final void onClick(View view) {
				if (listener != null) {
					// The position is passed on unchanged, including NO_POSITION if the holder is
					// no longer bound.
					final int position  = getAdapterPosition();
					listener.onPhotoClick(position);
				}				
			}

			/**
			 * Creates the context menu for the viewholder
			 */
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id so onContextItemSelected can tell which
				// photo was pressed.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled ) {
					menu.add(PHOTO_CONTEXT_MENU_GROUP_WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(PHOTO_CONTEXT_MENU_GROUP_SHARE, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

		private PhotoClickListener clickListener;
		
		private ImageCache imageCache = null;

		Resources resources;
		
		/** 
		 * Resource id of the thumbnail file names
		 */
		int photoArrayId = R.array.Gallery172131_photo_index_files;
		String []photoFiles;
		
		private int thumbSize;
		private final LayoutInflater inflater;

		public ImageAdapter(Context ctx, int thumbSize, PhotoClickListener listener) {
			this.inflater = LayoutInflater.from(ctx);

            imageCache = ImageCache.getInstance(ctx);

			resources = ctx.getResources();
			
			// Thumbnails come from this index array, while getPhotoPath reads a separate array of
			// full-size files. Both are indexed by the same position.
			photoFiles = resources.getStringArray(photoArrayId);

			this.thumbSize = thumbSize;
			this.clickListener = listener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

			@Override
			public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
				ThumbnailHolder holder = (ThumbnailHolder)viewHolder;

				if (holder == null || holder.thumbnail == null) {
					return;
				}
				
				final String fileName = "Gallery172131/gallery_850465_745235_172131/" + photoFiles[position];
				final ImageLoadTask task = new ImageLoadTask(holder.thumbnail, fileName);
				// The tag holds the wanted file name while the image is not yet shown. It is
				// cleared below when the cache returns a drawable at once.
				holder.thumbnail.setTag(fileName);
				
				// Get the cached image.
				final BitmapDrawable cachedImage = imageCache.getImage(fileName, task);
				
				// If the image was found in the cache, set it to the ImageView.
				if (cachedImage != null) {
					holder.thumbnail.setImageDrawable(cachedImage);
					holder.thumbnail.setTag(null);
				}
			}
		
			@Override
			public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
				View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
				return new ThumbnailHolder(view, thumbSize, clickListener);
			}

	}

	/**
	 * Copies the asset to the public Pictures subfolder and asks the media scanner to index it.
	 * Returns null when the photo path is empty. An IOException from the copy is printed, not
	 * thrown: the partial file is removed, a failure toast is shown, and the target URI is still
	 * returned.
	 */
	private Uri copyPhotoToPictures(int selectedPosition, boolean isWallpaper) {
		//source file path inside the assets folder
		String source = this.getPhotoPath(selectedPosition);
        if (source=="")
            return null;

		//save the file on the Pictures folder

		Uri sourceUri    =  Uri.parse(source);
		// Example: asset ".../abc.png" gives last segment "abc.png" and extension ".png". The
		// wallpaper case then names the file "wallpaper.png", and sharing keeps "abc.png".
		String fullPath  = sourceUri.getLastPathSegment();
		String extension = fullPath.substring(fullPath.lastIndexOf("."));
		String filename  = fullPath;
		if (isWallpaper) {
			if (fullPath!=null && !"".equals(fullPath)) {
				extension = fullPath.substring(fullPath.lastIndexOf("."));
			} else {
				extension = ".jpg";
			}
			filename = "wallpaper";
		} else {
			if (fullPath==null || "".equals(fullPath)) {
				extension = ".jpg";
				filename  = "image";
			}
		}

		File dir;
		// Before API 8 there is no getExternalStoragePublicDirectory, so the Pictures path is
		// built by hand from the storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 
					File.separator + "Modifikasi Motor RX KING");
		}
		else {
			dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" 
					+ File.separator + "Modifikasi Motor RX KING");
		}

		// mkdirs also creates any missing parent folders.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		final String dirname = dir.getAbsolutePath();
		
		String filePath  = dirname != null ? uniqueFilePath(dirname, filename, extension) : null;
		Uri targetUri    = filePath     != null ? Uri.parse(filePath) : null;
		File targetFile  = targetUri    != null ? new File(targetUri.getPath()) : null;

		if (targetFile != null) {
			try {
				// AssetManager.openFd throws for an asset stored compressed, and that failure
				// lands in the catch below.
				copyAsset(this.getResources().getAssets().openFd(source), targetFile);
				// The scan broadcast lets the copy enter the MediaStore. setAsWallpaper queries
				// the MediaStore right after and inserts the row itself if the scan has not
				// finished.
				Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri);
				this.sendBroadcast(scanIntent);
			} catch (IOException e) {
				e.printStackTrace();
				targetFile.delete();
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
		
		
		return targetUri;
	}

	private static String uniqueFilePath(String dirname, String filename, String extension) {
		String name = filename + extension;
		File file = new File(dirname, name);
		int suffix = 0;
		while(file.exists()) {
			++suffix;
			name = filename + suffix + extension;
			file = new File(dirname, name);
		}
		return "file://" + dirname + File.separator + name;
	}

	private static void copyAsset(AssetFileDescriptor afd, File targetFile) throws IOException {
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			// Copies in 8 KB chunks until read returns -1 at end of stream, writing only the len
			// bytes actually read.
			byte []buffer = new byte[8192];
			int len = 0;
			bis = new BufferedInputStream(afd.createInputStream());
			bos = new BufferedOutputStream(new FileOutputStream(targetFile));
			while((len = bis.read(buffer)) != -1) {
				bos.write(buffer,0,len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrown after printing so copyPhotoToPictures can delete the partial file and show
			// its toast.
			throw e;
		}
		finally {
			try {
				if (bis != null) {				
					bis.close();
				}
				if (bos != null) {				
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Maps a grid position to its full-size asset path. An empty entry in the array yields "",
	 * which callers treat as "no photo here".
	 */
	private String getPhotoPath(int position) {
		String [] files = getResources().getStringArray(R.array.Gallery172131_photo_files);
		if (!"".equals(files[position]))
			return "Gallery172131/gallery_850465_745235_172131/" + files[position];
		else
			return "";
	}
	
	private void setAsWallpaper(int selectedPosition){
		
		if (!wallpaperEnabled) {
			return;
		}
		
		// Two strategies: before API 9, without "set as" support, the asset bytes go straight to
		// WallpaperManager. Otherwise the photo is handed to another app through ATTACH_DATA.
		if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.supportsSetAs()) {
			String source = this.getPhotoPath(selectedPosition);
			if (source == "") {
				return;
			}
			InputStream stream = null;
			try {
				// Set before setStream so the WALLPAPER_CHANGED broadcast that setStream triggers
				// finds the flag and shows the toast.
				wallpaperPending = true;
				stream = this.getResources().getAssets().open(source);
				WallpaperManager.getInstance(this).setStream(stream);
			} catch (IOException e) {
				wallpaperPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			} finally {
				WallpaperHelper.closeQuietly(stream);
			}
		}
		else {
			if (!wallpaperEnabled) {
				return;
			}
			
			Uri newUri;
			//source file path inside the assets folder
			String source = this.getPhotoPath(selectedPosition);
			if (source=="")
				return;		
			
			// wallpaperEnabled is true at this point because the method returned early otherwise,
			// so the copy is named "wallpaper" plus a suffix and extension.
			newUri = copyPhotoToPictures(selectedPosition, wallpaperEnabled);
	
			File wpFile = new File(newUri.getPath());
			
			final String wpPath = wpFile.getAbsolutePath();
			
			// Looks up the copied file by its DATA path to get a content URI, which is handed to
			// the receiving app instead of the file URI.
			Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
					new String[] {MediaStore.Images.Media._ID}, 
					MediaStore.Images.Media.DATA + "=? ", 
					new String[] {wpPath}, null);
	
			Uri wallpaperUri = null;
			if (c != null && c.moveToFirst()) {
				final int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
				wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			} 
			else if (wpFile.exists()) {
		        ContentValues value = new ContentValues();
		        value.put(MediaStore.Images.Media.DATA, wpPath);
		        wallpaperUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
			}
			else {
				wallpaperUri = null;
			}
			if (c != null) {
				c.close();
			}
			
			if (wallpaperUri != null) {
				Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		
				final String type = "image/*";
				intent.setDataAndType(wallpaperUri, type);
				intent.putExtra("mimeType", type);
	
				// Grants the chosen app access to the content URI. NEW_TASK is added to the
				// chooser intent itself.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
			
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					if (WallpaperHelper.hasWallpaperPicker()) {
						WallpaperHelper.openWallpaperPicker(this);
					}
					else {
						try {
							if (source == "") {
								return;
							}
							InputStream stream = null;
							try {
								wallpaperPending = true;
								stream = this.getResources().getAssets().open(source);
								WallpaperManager.getInstance(this).setStream(stream);
							} catch (IOException e2) {
								wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							} finally {
								WallpaperHelper.closeQuietly(stream);
							}
						} catch (NullPointerException npe) {
						}
					}
				}
			}
		}
	};

    /**
     * This method is called when a photo is clicked by the user. It starts the photo content activity
     * at the clicked position.
     * @param position
     */
	@Override
	public final void onPhotoClick(int position) {
		
		// Loaded by name, so a tap does nothing if the class cannot be found.
		final String contentClassName = "com.mivorio.dev745235.app850465.Gallery172131_Content";
		
		Class contentClass;
		try {
			contentClass = Class.forName(contentClassName);
		} catch (ClassNotFoundException e) {
			return;
		}

		Intent intent  = new Intent(this, contentClass);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The content activity receives the clicked position under "index_position". CLEAR_TOP
		// reuses an existing instance in the back stack.
		intent.putExtra("index_position", position);
		Navigator.start(this, intent);
	}

	/**
	 * Returns the activity class names
	 */
	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * return activity title
	 */
	@Override
	protected final String getTitleText() {
		return getString(R.string.Gallery172131_activity_title);
	}

	/**
	 * Checks whether ads are allowed.
	 */
	@Override
	protected final boolean isAdAllowed() {
		// The static adSettings is shared by all instances of this activity.
		return adSettings.isAllowed(this, "none");
	}
	
	/**
	 * Index has no ad space
	 */
    @Override
	protected final boolean isAdEnabled() {
		return false;
	}
    
	@Override
	protected final void setContentLayout() {
    	setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public final void loadAdBanner() {
		super.loadAdBanner();
		final LinearLayout layout = this.findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, layout);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position and the group id picks the action. NO_POSITION
		// marks a holder no longer bound, so the item goes to the superclass.
		int position = item.getItemId();
		if (position == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}
	    switch (item.getGroupId()) {
	    case PHOTO_CONTEXT_MENU_GROUP_WALLPAPER:
	    	if (!wallpaperEnabled) {
	    		break;
	    	}
			// Code 2 matches the case in onRequestPermissionsResult and is reused by the rationale
			// dialog's listener.
			permissionRequest = 2;
	    	selectedPosition = position;

			// If the permission is already granted, the wallpaper is set at once. Otherwise a
			// rationale dialog (whose OK button requests the permission) or a direct request is
			// issued, and the work resumes in onRequestPermissionsResult.
			if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != 
					PackageManager.PERMISSION_GRANTED) {
	            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
	            	String msg = getString(R.string.file_save_permission_request);				
	            	PermissionRationaleListener listener = new PermissionRationaleListener(this);
	            	android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
	            	builder.setMessage(msg)
	            	       .setPositiveButton(android.R.string.ok, listener)
	            	       .setNegativeButton(android.R.string.cancel, listener)
	            	       .create()
	            	       .show();
	            	break;
	            } else {
	               ActivityCompat.requestPermissions(
	            		   this, 
	            		   new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
	            		   2);
	            }
	            break;
	        }
	        setAsWallpaper(selectedPosition);
	        break;

	    case 2:
	    	break;
		    
	    case PHOTO_CONTEXT_MENU_GROUP_SHARE:
	    	Intent shareIntent = null;
	    	if (shareEnabled) {
	    		Intent sendIntent = new Intent(Intent.ACTION_SEND);
	    		sendIntent.setType("image/jpeg");
	    		String image = this.getPhotoPath(position);
	    		if (image!="") {
	    			// Shares through a content URI: the provider authority followed by the asset
	    			// path, so no file copy is made for sharing.
	    			Uri imageUri = Uri.parse("content://com.mivorio.dev745235.app850465.provider.FileAssetProvider/" + image);
	    			sendIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri); 
	    			shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
	    		}
	    	}
	    	// With an empty photo path no chooser is built, and the item still counts as handled
	    	// because the method returns true.
	    	if (shareIntent!=null) {
	    		startActivity(shareIntent);
	    	}
	    	else {
	    		break;
	    	}
	    	break;
	        
	    default:
	        return super.onContextItemSelected(item);
	    }
	    return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		this.registerReceiver(wallpaperReceiver, filter);
		
		if (appTheme == -1) {
			appTheme = ThemeResolver.resolveTheme(this);
		}
		
		initLayout();
		
		recyclerView = this.findViewById(R.id.recycler);
		if (recyclerView != null) {

			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    
			// Example: 1080x1000 gives min(360, 333) = 333 and 1080/333 = 3 columns. Since 3 <
			// 3.24, spanCount rounds up to 4, and itemWidth becomes 1080/4 = 270, so the columns
			// fill the width exactly.
			this.itemWidth = Math.min(display.getWidth() / 3 , display.getHeight() / 3);
					  
			this.spanCount = display.getWidth() / itemWidth;
			if (this.spanCount < (double)display.getWidth() / itemWidth) {
				this.spanCount++;
			}
	    
			this.itemWidth = display.getWidth() / this.spanCount;
	    
			recyclerView.setHasFixedSize(true);
			LinearLayoutManager layoutManager;
			switch(layoutType) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, this.spanCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
			}
			this.layoutManager = layoutManager;
			recyclerView.setLayoutManager(this.layoutManager);
		    
			adapter = new ImageAdapter(this, this.itemWidth,this);

			if (layoutType == 1) {
				// The spacing decoration is only added for the grid layout.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}

			recyclerView.setAdapter(adapter);
		}
                                 
		final LinearLayout layout = this.findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, layout);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Pairs with the registration in onCreate. Without it, the activity would leak the
		// receiver.
		this.unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 2:
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(selectedPosition);
			}
			break;
		default:
			// Other request codes go to the superclass.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
