/*
 * Renders post comments into item_comment rows and routes taps to profiles and a full-text dialog.
 * For each row, onBindViewHolder loads the author photo with Picasso and sets the name. When a
 * mention name appears in the text, it is wrapped in a ClickableSpan that opens the mentioned
 * user's profile, and the photo opens the author's profile. Tapping the content opens CommenDialog
 * once it wraps past two lines, which needs the context to be a PostDetailsActivity. addComment
 * appends to the shared list and rebinds every row.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.Comment;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.MyProfileActivity;
import evvebex.com.phapp.activities.PostDetailsActivity;
import evvebex.com.phapp.dialogs.CommenDialog;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {

    private List<Comment> mCommentsList;
    private boolean showReply;
    private RecyclerView mentionRv;
    private Context context;
    private boolean isclicked = true;
    private SendMention sendMention;
    String mention_userid,mention_username;

    /**
     * The list is kept by reference, so addComment also changes the caller's list.
     */
    public CommentsAdapter(Context context, List<Comment> commentsList, boolean showReply, RecyclerView mentionRv, SendMention sendMention) {
        this.context = context;
        this.mCommentsList = commentsList;
        this.showReply = showReply;
        this.mentionRv = mentionRv;
        this.sendMention = sendMention;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder commentViewHolder, int position) {
        final Comment comment = mCommentsList.get(position);
        // Rows with an empty user name get no photo, name, text or profile link, only the click
        // listener below, also in a row reused from another comment; getUserName must be non-null.
        if (!mCommentsList.get(position).getUserName().equals("")) {
            Picasso.get().load(comment.getUserImage())
                    .error(R.drawable.img_change_avatar)
                    .into(commentViewHolder.userPhoto);
            commentViewHolder.userName.setText(comment.getUserName());
            /*
             * Underline the mentioned user name (and the character before it)
             * and make it open the mentioned user's profile
             * */
            if (!comment.getMention_user_name().equals("") && comment.getCommContent().contains(comment.getMention_user_name())) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                SpannableString spannableString = new SpannableString(comment.getCommContent());
                // Each bind creates a new span that captures this comment, so the link targets the
                // comment currently bound to the row.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        context.startActivity(new Intent(context, MyProfileActivity.class)
                                .putExtra("userId", comment.getComm_mention_id())
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Overrides the paint so the linked part draws in the primary colour,
                        // underlined.
                        ds.setColor(context.getResources().getColor(R.color.colorPrimary));
                        ds.setUnderlineText(true);
                    }
                };
                // The span runs from one character before the first occurrence of the name to its
                // end, e.g. "hi @Ann" with name "Ann": indexOf is 4, span 3..7. A name that opens
                // the content is linked from its first character.
                spannableString.setSpan(clickableSpan, Math.max(0, comment.getCommContent().indexOf(comment.getMention_user_name()) - 1), comment.getCommContent().indexOf(comment.getMention_user_name()) + comment.getMention_user_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString);
                // LinkMovementMethod routes taps on the text to the ClickableSpan. Without it the
                // span would draw but not respond.
                commentViewHolder.commentContent.setMovementMethod(LinkMovementMethod.getInstance());
                commentViewHolder.commentContent.setText(stringBuilder, TextView.BufferType.SPANNABLE);
            } else
                commentViewHolder.commentContent.setText(comment.getCommContent());

            commentViewHolder.userPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MyProfileActivity.class)
                            .putExtra("userId", comment.getCommUserId())
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                }
            });
            // The ellipsis is set only when the content view is capped at three lines, so text
            // longer than that ends in an ellipsis.
            if (commentViewHolder.commentContent.getMaxLines() == 3) {
                commentViewHolder.commentContent.setEllipsize(TextUtils.TruncateAt.END);

            }
        } else {
            Picasso.get().load(R.drawable.img_change_avatar).into(commentViewHolder.userPhoto);
            commentViewHolder.userName.setText("");
            commentViewHolder.commentContent.setText("");
            // Clearing the listener stops a reused row from still opening the profile of the
            // comment it showed before.
            commentViewHolder.userPhoto.setOnClickListener(null);
        }
        // long comments open in a dialog showing the full text
        commentViewHolder.commentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The line count comes from the laid-out text. With the cap at three lines, a
                // comment that fills all three opens the dialog, while one or two lines do
                // nothing. The cast requires context to be a PostDetailsActivity.
                if (commentViewHolder.commentContent.getLayout().getLineCount() > 2) {
                    CommenDialog commenDialog = new CommenDialog();
                    commenDialog.setCommenttxt(comment.getCommContent());
                    commenDialog.show(((PostDetailsActivity) context).getSupportFragmentManager(), "dialog_report");
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mCommentsList.size();
    }

    public void addComment(Comment newComment) {
        mCommentsList.add(newComment);
        // notifyDataSetChanged rebinds all rows, not just the new one, and the appended comment
        // shows at the end of the list.
        notifyDataSetChanged();
    }

    /**
     * Holds the photo, name and content views of one item_comment row, looked up once when the row
     * is created.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        CircleImageView userPhoto;
        TextView userName;
        TextView commentContent;
        Button replyButton;

        CommentViewHolder(View itemView) {
            super(itemView);
            userPhoto = itemView.findViewById(R.id.item_post_comment_user_img);
            userName = itemView.findViewById(R.id.item_post_comment_user_name);
            commentContent = itemView.findViewById(R.id.item_post_comment_content);
        }
    }

    // Callback for sending a mention
    public interface SendMention {
        /**
         * Receives the id and name of a user to mention. The caller implements it and passes it to
         * the constructor.
         */
        void mentionComment(String user_id, String user_name);
    }

}
