/*
 * After a comment is sent, adds one to the local comment count of the album (comment type 1) or
 * otherwise the picture, then rebinds the comment view to show the new count.
 */
package com.baidu.image.view;

class CommentViewCallback implements CommentInputDialog.OnCommentSentListener {
    final CommentView owner;

    CommentViewCallback(CommentView owner) {
        this.owner = owner;
    }

    @Override
    public void onCommentSent() {
        if (owner.commentType == 1) {
            owner.albumProtocol.setSetCommentNum(owner.albumProtocol.getSetCommentNum() + 1);
            owner.bindAlbum(owner.albumProtocol);
        } else {
            owner.picProtocol.setSetCommentNum(owner.picProtocol.getSetCommentNum() + 1);
            owner.bindPic(owner.picProtocol);
        }
    }
}
