/*
 * Shows image files, given as path strings, in a grid. Each cell decodes its file into a bitmap,
 * labels it with the part after the last slash, and has a delete button. Delete asks for
 * confirmation in an AlertDialog, then removes the MediaStore row and the file, drops the path
 * from the list and refreshes the grid. The list is the same one handed to the ArrayAdapter base.
 * remove and deleteImageFile skip the dialog and the MediaStore step.
 */
package destiny.photogride;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ImageGridAdapter extends ArrayAdapter {
	List<String> imagePaths;
    Context context;
    LayoutInflater inflater;
    /**
     * Overwritten on each bind with the path of the cell most recently bound; the delete dialog
     * reads imagePaths by position instead.
     */
    private String currentPath;
		
    public ImageGridAdapter(Context context, int resource, List imagePaths) {
    	super(context, resource, imagePaths);
    	this.context = context;
        this.imagePaths = imagePaths;   
        inflater = LayoutInflater.from(context);
    }

    @Override
	public View getView(final int position, View convertView, ViewGroup parent) { 
    	GridViewHolder holder;
        if (convertView == null) {
        	holder = new GridViewHolder();
            convertView = inflater.inflate(R.layout.grid_mycreation_gridadpater, null);
            holder.image = (ImageView)convertView.findViewById(R.id.myImage);     
            holder.deleteButton = (ImageView)convertView.findViewById(R.id.delete);
            holder.label = (TextView)convertView.findViewById(R.id.textview);
            convertView.setTag(holder);
        } else {
        	holder = (GridViewHolder) convertView.getTag();
        }
            
            // Example: "/dir/pic.jpg" gives "pic.jpg". A path with no slash gives lastIndexOf -1,
            // so substring(0) keeps the whole string.
            currentPath = imagePaths.get(position);
            String fileName = currentPath.substring(currentPath.lastIndexOf("/")+1);        
            holder.label.setText(fileName);
            
            // A new listener is set on every bind, replacing the old one. A recycled cell
            // therefore deletes by the position it was last bound to.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {		
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("Sure to Delete ?");
					builder.setCancelable(true);
					builder.setPositiveButton(context.getString(R.string.some_dialog_title_btn_positive), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								//If image exists, delete
								if (new File(imagePaths.get(position)).exists()) {									
									// The MediaStore row goes first, while the file still exists
									// for path resolution; the file is removed after. If the path
									// no longer exists, nothing is removed and no toast is shown.
									deleteFromMediaStore(context.getContentResolver(), new File(imagePaths.get(position)));
									// The file itself goes too, as the MediaStore may have no row
									// for it.
									File file = new File(imagePaths.get(position));
									if (file.exists() && !file.delete()) {
										throw new IOException("Not deleted: " + file);
									}
									Toast.makeText(context, "Image deleted", Toast.LENGTH_SHORT).show();
									// Runs only if both deletes succeeded. On any exception the
									// user is told and the dialog still closes.
									imagePaths.remove(position);
									notifyDataSetChanged();
								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(context, "Image not deleted", Toast.LENGTH_SHORT).show();
							}
							// Reached on success, on failure and when the file was already gone,
							// so the dialog closes in every case.
							dialog.dismiss();
						}
					});
					builder.setNegativeButton(context.getString(R.string.some_dialog_title_btn_negative), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create();
					builder.show();
				}
			});         

        // Decodes the file at full size on every bind. If the file cannot be decoded, decodeFile
        // returns null and the cell shows no image.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position)));
      
        return convertView;
    }
    
    @Override
    public void remove(Object object) {
    	// Overrides ArrayAdapter.remove so that removing an item also deletes its file. The object
    	// must be a String path, or the cast throws.
    	deleteImageFile((String)object);
    }

    /**
     * The canonical path is tried first, since it resolves symlinks and relative parts. If
     * canonicalizing throws, the absolute path is used. If no row matched and the absolute path
     * differs, the delete is retried with the absolute path and a media scan broadcast is sent for
     * the files URI.
     */
    public void deleteFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {            
            canonicalPath = file.getAbsolutePath();
        }
        // The external volume's files table, which holds rows for all media types.
        Uri uri = MediaStore.Files.getContentUri("external");
        int result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                // Send Broadcast to Receivers Announcing Changes  
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
        }
    }
    
    /**
     * Only the first matching path is removed from the list. The result of File.delete is ignored,
     * so a failed delete still drops the cell.
     */
    public void deleteImageFile(String path) {
        imagePaths.remove(path);
        new File(path).delete();
        notifyDataSetChanged();
    }
    
	private class GridViewHolder {
		ImageView image;
		public ImageView deleteButton;
		public TextView label;
	}

}
