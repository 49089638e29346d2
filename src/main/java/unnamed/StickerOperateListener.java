package unnamed;

/** What the user does on a {@link TextStickerView}. */
public interface StickerOperateListener {
    /** The sticker's content was touched; it now shows its help box. */
    void onStickerSelected(TextStickerView sticker);

    /** The edit corner of a text sticker was tapped. */
    void onEditClicked(TextStickerView sticker);

    /** The delete corner was tapped; the sticker is now hidden and marked deleted. */
    void onDeleteClicked(TextStickerView sticker);
}
