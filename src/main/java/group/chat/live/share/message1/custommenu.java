/*
 * Adapter that inflates a new custommenu row for each position and puts names.get(position) into
 * the row's text view. The CircleImageView is looked up but left as the layout sets it, and the
 * web3 and web4 lists are kept only in fields.
 */
package group.chat.live.share.message1;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * List adapter showing each entry of names as text; web3 and web4 are stored but not drawn.
 */
public class custommenu extends ArrayAdapter<String> {
    private final Activity context;
    private final ArrayList<String> names;
    private final ArrayList<String> web3,web4;


    public custommenu(Activity context,
                      ArrayList<String> names,
                      ArrayList<String> web3,
                      ArrayList<String> web4) {
        super(context, R.layout.custommenu, names);
        this.context = context;
        this.names = names;
        this.web3 = web3;
        this.web4 = web4;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call, and the view passed in for reuse is ignored. With a
        // null root, LayoutInflater does not apply the root's layout params from the XML, and
        // attachToRoot has no effect.
        View rowView = inflater.inflate(R.layout.custommenu, null, true);

        // Any exception, for example a missing view id or a position outside names, is caught, and
        // the row is returned as inflated, with its text left unset.
        try {
          TextView  title = rowView.findViewById(R.id.as);
            CircleImageView image = rowView.findViewById(R.id.addgroup1);


                       title.setText(names.get(position));

        }
        catch (Exception ignored){}

        return rowView;
    }
}
