/*
 * Supplies list rows for a list of AppInfo entries. Each row is inflated from
 * splash_adview_listitem, shows the entry's name, and has Glide load the entry's icon URL into the
 * row's image view.
 */
package destiny.photogride;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AppAdapter extends BaseAdapter {
	
	ArrayList<AppInfo> apps;
    Context context;
    LayoutInflater inflater;

    public AppAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
        inflater = LayoutInflater.from(context); 
    }
	
	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the AppInfo entry, so getItem(3) yields 3.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder holder;
        if(convertView==null){
            holder = new AppViewHolder();
            // Inflating with a null root means the layout's own root layout parameters are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.splash_adview_listitem, null);	
            convertView.setTag(holder);
        } else {
        	holder = (AppViewHolder) convertView.getTag();
        }
		// Both views are looked up again on every call, including for reused rows, and stored into
		// the holder.
		holder.icon = (ImageView) convertView.findViewById(R.id.appicon);
		holder.name = (TextView) convertView.findViewById(R.id.appname);
		
		holder.name.setText(apps.get(position).getName());
		// Glide is called on every bind, so a reused row has the new entry's icon loaded into its
		// existing ImageView.
		Glide.with(this.context).load(apps.get(position).getIconUrl()).into(holder.icon);
		
		return convertView;
	}
	
	private class AppViewHolder {
		ImageView icon;
		TextView name;
	}
}
