/*
 * Carries a comment's text with its own, parent-comment and tip ids.
 */
package `in`.dortavik.timelybills.social.moneytips.model

data class CommentRequest(
    var comment: String?,
    var commentID: String?,
    var parentCommentId: String?,
    var tipId: String?
)
