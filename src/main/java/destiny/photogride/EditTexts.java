package destiny.photogride;

/**
 * The text items of a collage whose texts changed, as OnTextsChangedListener reports them.
 */
public class EditTexts {
}
