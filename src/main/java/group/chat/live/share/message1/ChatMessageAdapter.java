/*
 * Binds a list of ChatMessage_New items to RecyclerView rows that all come from one layout. Each
 * row is filled in at bind time. An item with a non-null mmObj becomes an "Admin" app card whose
 * download area opens a URL or a package. Any other item shows one text view per string in
 * messageText, and each string that is a valid URL is underlined and linkified. Rows at positions
 * 5, 10, 15 and so on also get a banner ad. lastPosition is kept across binds so that the slide-up
 * animation plays only when a text row lands past the last bound one.
 */
package group.chat.live.share.message1;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import group.chat.live.share.message1.helper.AdmobAds;

import java.util.ArrayList;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ViewHolder> {

    /**
     * Position of the last bound text row. It starts at -1 so that position 0 animates on its
     * first bind. It follows the most recent text bind rather than the highest, so it can move
     * backwards when the list is scrolled up.
     */
    int lastPosition = -1;
    RelativeLayout Banner_Adview;
    int count;
    private ArrayList<ChatMessage_New> messageList;
    private LayoutInflater mInflater;
    AdmobAds ad;
    private ItemClickListener mClickListener;
    private Activity context;
    private ViewHolder viewHolder;
    private ViewGroup parentView;
    View view;

    public ChatMessageAdapter(Activity context, ArrayList<ChatMessage_New> messageList) {
        this.context = context;
        // Ids are the positions themselves (see getItemId), so an insert shifts the id of every
        // item after it.
        this.setHasStableIds(true);
        this.mInflater = LayoutInflater.from(context);
        this.messageList = messageList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; what the row shows is built in
        // onBindViewHolder.
        view = mInflater.inflate(R.layout.layoutaa, parent, false);
        parentView = parent;

        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        View view = holder.itemView;
        Banner_Adview = view.findViewById(R.id.Banner_Ad);

        // every fifth row carries a banner ad
        count = position;
        // Position 0 is left out. Position 5 gives count % 5 == 0 and shows the ad, while
        // positions 1 to 4 leave the banner's visibility as the layout sets it.
        if (count % 5 == 0 && position != 0) {
            Banner_Adview.setVisibility(View.VISIBLE);
            // Any exception thrown while building the ad is caught and ignored, so the row still
            // binds.
            try {
                ad = new AdmobAds(context, Banner_Adview);
            } catch (Exception e) {
            }
        }
        // Views are looked up again on every bind instead of being cached in the ViewHolder
        // constructor.
        holder.userPhoto = view.findViewById(R.id.userimage);

        holder.messageUser = view.findViewById(R.id.message_user);
        holder.rl = view.findViewById(R.id.rl);

        holder.messageTime = view.findViewById(R.id.message_time);
        holder.date = view.findViewById(R.id.date);
        holder.ll = view.findViewById(R.id.ll);
        LinearLayout layout = view.findViewById(R.id.linear);
        if (messageList.get(position).mmObj != null) {
            // The card container is set to the full row width, with its height following the
            // content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.ll.setLayoutParams(layoutParams);
            final View card = mInflater.inflate(R.layout.webview, null);
            ImageView imageview = card.findViewById(R.id.image);
            TextView appname = card.findViewById(R.id.appname);
            TextView appdescription = card.findViewById(R.id.description);
            LinearLayout download = card.findViewById(R.id.download);
            final TextView buttonText = card.findViewById(R.id.llll);


            Glide.with(context).load(messageList.get(position).mmObj.getAppphoto()).into(imageview);
            Glide.with(context).load(messageList.get(position).getUserphoto()).into(holder.userPhoto);


            // The listener captures the bind position and reads the list again at tap time, so it
            // uses whatever item is at that index then.
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A link that passes URLUtil.isValidUrl is opened as a URL; anything else
                    // falls through to startNewActivity as a package name.
                    if (URLUtil.isValidUrl(messageList.get(position).mmObj.getButtonlink())) {
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(messageList.get(position).mmObj.getButtonlink())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            // The retry goes through the system chooser, which says so when no
                            // app can open the link.
                            context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(messageList.get(position).mmObj.getButtonlink())), null));
                        }

                    } else {
                        // not a URL, so the link is treated as a package name
                        startNewActivity(context, messageList.get(position).mmObj.getButtonlink());
                    }
                }
            });

            // An empty d_date hides the date header and clears its text, so a rebound row does not
            // keep an older date.
            if (messageList.get(position).d_date.equals("")) {
                holder.rl.setVisibility(View.GONE);
                holder.date.setText("");

            } else {
                holder.rl.setVisibility(View.VISIBLE);
                holder.date.setText(messageList.get(position).d_date);

            }
            holder.messageUser.setText("Admin");


            holder.messageTime.setText(messageList.get(position).d_time.toUpperCase());

            appname.setText(messageList.get(position).mmObj.getAppname());

            appdescription.setText(messageList.get(position).mmObj.getAppdescription());
            buttonText.setText(messageList.get(position).mmObj.getButontext());

            // Clearing first means a rebound row shows only this item's card and not content left
            // from an earlier bind.
            holder.ll.removeAllViews();
            holder.ll.addView(card);

        } else {

            holder.messageUser.setText(messageList.get(position).getMessageUser());

            Glide.with(context).load(messageList.get(position).userphoto).into(holder.userPhoto);


            holder.messageTime.setText(messageList.get(position).d_time.toUpperCase());


            if (messageList.get(position).d_date.equals("")) {
                holder.rl.setVisibility(View.GONE);
                holder.date.setText("");
            } else {
                holder.rl.setVisibility(View.VISIBLE);
                holder.date.setText(messageList.get(position).d_date);

            }
            TextView tv = null;


            holder.ll.removeAllViews();


            // One view is inflated per string. An empty list leaves ll empty and tv null, so the
            // animation below is skipped.
            for (int i = 0; i < messageList.get(position).messageText.size(); i++) {
                View textView = mInflater.inflate(R.layout.textview, null);
                tv = textView.findViewById(R.id.tv);


                if (URLUtil.isValidUrl(messageList.get(position).messageText.get(i))) {
                    SpannableString content = new SpannableString(messageList.get(position).messageText.get(i));
                    // The underline spans the whole string, from index 0 to its length.
                    content.setSpan(new UnderlineSpan(), 0, messageList.get(position).messageText.get(i).length(), 0);
                    tv.setText(content);
                    // Linkify makes the web URL in the text view clickable.
                    Linkify.addLinks(tv, Linkify.WEB_URLS);
                } else {
                    tv.setText(messageList.get(position).messageText.get(i));
                }

                holder.ll.addView(textView);
            }


            // Binding positions 0, 1 and 2 animates each one. Going back to 1 afterwards does not
            // animate (1 > 2 is false), but it sets lastPosition to 1, so binding 2 again animates
            // it once more.
            if (position > lastPosition) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
                if (tv != null) {
                    tv.clearAnimation();
                    tv.startAnimation(animation);
                }


            }
            lastPosition = position;
        }

    }


    /**
     * Opens the installed app for packageName, otherwise the store page for that id, through the
     * system chooser when no store app can handle it.
     */
    public void startNewActivity(Context context, String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // We found the activity now start the activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Not installed: open the store page for the package
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The market scheme asks a store app to show the details page for this package id.
            intent.setData(Uri.parse("market://details?id=" + packageName));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                context.startActivity(Intent.createChooser(intent, null));
            }
        }
    }


    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, in keeping with setHasStableIds(true) in the constructor.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only rebound at the position it was
        // made for. State such as the banner's visibility therefore stays with that row.
        return position;
    }

    /**
     * Fields are filled in onBindViewHolder, not in the constructor. A row tap goes to onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView messageUser, messageTime, date;
        CircleImageView userPhoto;
        RelativeLayout rl;
        LinearLayout ll;
        ImageView imageView;

        public ViewHolder(View v) {
            super(v);
            // The whole row is the click target.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at tap time and can be RecyclerView.NO_POSITION while an
            // update is pending.
            if (mClickListener != null) mClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * Passing null stops row taps from being reported.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        public void onItemClick(View view, int position);

    }
}
