/*
 * Shows one news item: its title, description, an optional link that opens in another app, and its
 * date. The News travels through the fragment arguments: newInstance stores it, onCreate reads it
 * back and onCreateView fills the views from it, so the fragment has to be created through
 * newInstance.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.News;

public class NewsDetailFragment extends Fragment implements DialogListener {

    private News news;

    /**
     * Removes tags first, then newlines and tabs, so "<b>Hi</b>" followed by a newline, a tab and
     * "there" becomes "Hithere". The lazy pattern ends each match at the first '>', and because
     * '.' does not match a newline, a tag broken across lines is not removed, only joined into one
     * line.
     */
    private String stripHtml(String text) {
        String cleaned = text.replaceAll("<.*?>", "");
        cleaned = cleaned.replaceAll("\n", "");
        cleaned = cleaned.replaceAll("\t", "");
        return cleaned;
    }

    /**
     * Stores the News under DialogTags.KEY_DATA, which onCreate reads; News has to be Serializable
     * for putSerializable.
     */
    public static Fragment newInstance(News news) {
        Fragment instance = new NewsDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(DialogTags.KEY_DATA, news);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the arguments set by newInstance; getArguments() is null for an instance made
        // any other way.
        this.news = (News) this.getArguments().getSerializable(DialogTags.KEY_DATA);
    }

    /**
     * Title for the host, from DialogListener; it is the same fixed string for every news item.
     */
    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_more);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_detail_fragment_material, container, false);

        TextView title = view.findViewById(R.id.news_detail_title);
        title.setText(this.stripHtml(this.news.getTitle()));

        TextView text = view.findViewById(R.id.news_detail_description);
        // Tags are already gone, so fromHtml here only decodes entities such as &amp;.
        text.setText(Html.fromHtml(this.stripHtml(this.news.getDescription())));

        TextView url = view.findViewById(R.id.news_detail_link);
        // With no link the link view is hidden. With a link, a tap opens it only if URLUtil
        // accepts it as a valid URL; otherwise the tap does nothing.
        if (!TextUtils.isEmpty(this.news.getLink())) {
            url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (URLUtil.isValidUrl(NewsDetailFragment.this.news.getLink()))
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(NewsDetailFragment.this.news.getLink())));
                }
            });
        } else {
            url.setVisibility(View.GONE);
        }

        TextView date = view.findViewById(R.id.news_detail_date);
        date.setText(new DateFormatter().format(this.news.getFullDate()));

        return view;
    }
}
