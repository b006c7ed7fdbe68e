/*
 * Binds each ServiceProvider to a list row that shows its name and an icon. getView reuses a
 * recycled row where it can, and keeps the row's two views in a ViewHolder stored as the row's tag
 * so that later calls skip the findViewById lookups. The icon's source is chosen from the
 * provider's logo string: a bundled drawable with that name, or else a grey placeholder that is
 * handed to IconUtils along with the logo string.
 */
package in.dortavik.timelybills.manageserviceprovider.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.ServiceProvider;
import app.util.IconUtils;

import java.util.List;

public class ListServiceProviderArrayAdapter extends ArrayAdapter<ServiceProvider>{
    
    
    /**
     * Kept so that getView can reach the inflater service, the resources and the package name.
     */
    protected final Context context;
    protected final int mLayoutResourceId;
    protected List<ServiceProvider> serviceProviderList;
    
    public ListServiceProviderArrayAdapter(Context context, 
            int textViewResourceId, List<ServiceProvider> serviceProviderList) {
        super(context, textViewResourceId, serviceProviderList);
        
        this.serviceProviderList = serviceProviderList;
        this.mLayoutResourceId = textViewResourceId;
        this.context = context;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A non-null convertView was built by an earlier call and already carries its ViewHolder,
        // so only a null one is inflated.
        View row = convertView;
        ViewHolder holder;
        if(row == null){
       
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated with no parent, so it is not attached here; the list attaches
            // the returned view itself.
            row = inflater.inflate(mLayoutResourceId, null);
          
            holder = new ViewHolder();
        
            holder.serviceProviderInfo = (TextView)row.findViewById(R.id.service_provider_name);
            holder.image = (ImageView)row.findViewById(R.id.service_provider_icon);
            
            // The holder stored here is what the else branch reads back when the row is recycled.
            row.setTag(holder);
            
        }else{
            holder=(ViewHolder)row.getTag();
        }
        
        ServiceProvider serviceProvider = serviceProviderList.get(position);
        // For a null entry the row is returned with its views unchanged.
        if(serviceProvider != null){
        		holder.serviceProviderInfo.setText(serviceProvider.getProviderName());
        
        		// Clears any background resource before the icon is set as the image.
        		holder.image.setBackgroundResource(0);
          
        		if(serviceProvider.getLogoUrl()!= null && serviceProvider.getLogoUrl().trim().length()> 0) {
	        		try {
	        			// The logo string is first treated as a drawable resource name in this
	        			// package; for example, "abc" matches R.drawable.abc if it exists.
	        			int resId = this.context.getResources().getIdentifier(serviceProvider.getLogoUrl(), "drawable", context.getPackageName());
	        			// getIdentifier returns 0 when no resource of that name exists, which
	        			// sends the row to the placeholder and the IconUtils call.
	        			if(resId > 0){
	        				holder.image.setImageResource(resId);
	        			} else {
	        				holder.image.setImageResource(R.drawable.icon_business_custom_grey);
	        				IconUtils.displayServiceProviderIcon2(serviceProvider.getLogoUrl(), holder.image, this.context, null);
	        			}
	        		}catch (Throwable t) {
	        			holder.image.setImageResource(R.drawable.icon_business_custom_grey);
	        		}
        		} else {
                holder.image.setImageResource(R.drawable.icon_business_custom_grey);
            }
        }
        
        return row;
    }
    
    public static class ViewHolder{
        public TextView serviceProviderInfo;
        public ImageView image;
    }
}
