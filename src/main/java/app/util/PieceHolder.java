package app.util;

import java.util.List;

/**
 * Hands the latest pieces from the crop screen to the share screen.
 */
public class PieceHolder {
    public static PieceHolder instance;

    public List<ImagePiece> pieces;

    public static synchronized PieceHolder getInstance() {
        if (instance == null) {
            instance = new PieceHolder();
        }
        return instance;
    }
}
