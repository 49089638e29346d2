package unnamed;

/** Closes the video player page. */
public class FinishPageEvent {
}
