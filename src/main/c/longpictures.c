/*
 * liblongpictures: the native side of JniUtils (the seam finder of automatic splicing) and of
 * BitmapRegionEncoder (a JPEG written strip by strip). Bitmap pixels are read through the
 * Bitmap's own Java methods (getWidth, getHeight, getPixels), so no Android native API is needed.
 */
#include <jni.h>
#include <jpeglib.h>
#include <setjmp.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* ---- Bitmap access ---- */

typedef struct {
    jobject bitmap;
    jmethodID getPixels;
    int width, height;
} Pixels;

static int pixels_open(JNIEnv *env, jobject bitmap, Pixels *p) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID getWidth = (*env)->GetMethodID(env, cls, "getWidth", "()I");
    jmethodID getHeight = (*env)->GetMethodID(env, cls, "getHeight", "()I");
    p->getPixels = (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V");
    (*env)->DeleteLocalRef(env, cls);
    if (!getWidth || !getHeight || !p->getPixels) return 0;
    p->bitmap = bitmap;
    p->width = (*env)->CallIntMethod(env, bitmap, getWidth);
    p->height = (*env)->CallIntMethod(env, bitmap, getHeight);
    return !(*env)->ExceptionCheck(env) && p->width > 0 && p->height > 0;
}

/* Copies rows y until y + n (colour ints 0xAARRGGBB) into out; out holds n * width ints. */
static int pixels_read(JNIEnv *env, Pixels *p, int y, int n, jint *out) {
    jintArray array = (*env)->NewIntArray(env, n * p->width);
    if (!array) return 0;
    (*env)->CallVoidMethod(env, p->bitmap, p->getPixels, array, 0, p->width, 0, y, p->width, n);
    int ok = !(*env)->ExceptionCheck(env);
    if (ok) (*env)->GetIntArrayRegion(env, array, 0, n * p->width, out);
    (*env)->DeleteLocalRef(env, array);
    return ok;
}

/* One colour over white, as a channel shift (16 red, 8 green, 0 blue) picks. */
static inline int over_white(jint c, int shift) {
    int a = (c >> 24) & 0xFF, v = (c >> shift) & 0xFF;
    return (v * a + 255 * (255 - a)) / 255;
}

/* ---- Seam finder ---- */

#define BINS 32          /* grey column averages per row */
#define ROW_DIFF 10.0f   /* mean difference per bin under which two rows count as alike */
#define BUSY 24.0f       /* spread of a row's bins from which it shows something, not a plain band */
#define CHUNK 64         /* rows read per getPixels call */
#define MAX_GAP 4        /* unlike rows a run of alike rows may bridge */
#define MIN_ROWS 16      /* busy rows a run needs to count as an overlap */

/* A strip's rows scaled to a common width: nb grey column averages per row. */
typedef struct {
    float *f;
    int height;
} Strip;

/*
 * Reads a bitmap as a strip of width w: rows scale with the width, so each strip row averages the
 * pixel rows that fall into it.
 */
static int read_strip(JNIEnv *env, Pixels *p, int w, int nb, Strip *s) {
    s->height = (int)((long)p->height * w / p->width);
    if (s->height < 1) s->height = 1;
    s->f = calloc((size_t)s->height * nb, sizeof(float));
    int *count = calloc(s->height, sizeof(int));
    jint *buf = malloc(sizeof(jint) * (size_t)p->width * CHUNK);
    int ok = s->f && count && buf;
    for (int y = 0; ok && y < p->height; y += CHUNK) {
        int n = p->height - y < CHUNK ? p->height - y : CHUNK;
        ok = pixels_read(env, p, y, n, buf);
        for (int r = 0; ok && r < n; r++) {
            int sr = (int)((long)(y + r) * w / p->width);
            if (sr >= s->height) sr = s->height - 1;
            float *row = s->f + (size_t)sr * nb;
            const jint *px = buf + (size_t)r * p->width;
            count[sr]++;
            for (int b = 0; b < nb; b++) {
                int x0 = b * p->width / nb, x1 = (b + 1) * p->width / nb, sum = 0;
                for (int x = x0; x < x1; x++)
                    sum += over_white(px[x], 16) * 77 + over_white(px[x], 8) * 150 + over_white(px[x], 0) * 29;
                row[b] += sum / 256.0f / (x1 - x0);
            }
        }
    }
    for (int r = 0; ok && r < s->height; r++)
        for (int b = 0; b < nb && count[r] > 1; b++) s->f[(size_t)r * nb + b] /= count[r];
    free(count);
    free(buf);
    return ok;
}

static float row_diff(const float *a, const float *b, int nb) {
    float d = 0;
    for (int j = 0; j < nb; j++) d += a[j] > b[j] ? a[j] - b[j] : b[j] - a[j];
    return d / nb;
}

static int row_busy(const float *a, int nb) {
    float lo = a[0], hi = a[0];
    for (int j = 1; j < nb; j++) {
        if (a[j] < lo) lo = a[j];
        if (a[j] > hi) hi = a[j];
    }
    return hi - lo >= BUSY;
}

/*
 * Rows to cut off the bottom of the upper strip so that the lower strip continues it. For each
 * offset between the strips, a run of rows that the two show alike (bridging up to MAX_GAP unlike
 * rows) counts as an overlap when it holds at least MIN_ROWS busy rows and runs from near the
 * lower strip's top to near the upper strip's bottom: what is left at either end may be a fixed
 * bar (a status or title bar on top of the lower image, a navigation bar under the upper one), up
 * to a sixth of a strip. The overlap with the most busy rows wins, and the cut runs from its
 * start in the upper strip to the bottom, bar included; 0 when there is none.
 */
static int find_overlap(const Strip *up, const Strip *lo, int nb) {
    int head_limit = lo->height / 6, foot_limit = up->height / 6;
    int best = 0, cut = 0;
    for (int o = -head_limit; o <= up->height - MIN_ROWS; o++) {
        int first = o > 0 ? o : 0, last = o + lo->height < up->height ? o + lo->height : up->height;
        int run = -1, matched = -1, gap = 0, busy = 0;
        for (int u = first; u <= last; u++) {
            const float *row = up->f + (size_t)u * nb;
            if (u < last && row_diff(row, lo->f + (size_t)(u - o) * nb, nb) < ROW_DIFF) {
                if (run < 0) run = u, busy = 0;
                matched = u;
                gap = 0;
                busy += row_busy(row, nb);
            } else if (run >= 0 && (++gap > MAX_GAP || u == last)) {
                if (busy >= MIN_ROWS && busy > best && run - o <= head_limit && up->height - 1 - matched <= foot_limit) {
                    best = busy;
                    cut = up->height - run;
                }
                run = -1;
            }
        }
    }
    return cut;
}

/*
 * [width, overlap, overlap in targetBitmap rows] for srcBitmap. Without top, srcBitmap is the
 * bottom strip of the upper image and targetBitmap the top strip of the lower one; with top the
 * roles swap (srcBitmap lies below). The overlap is in srcBitmap pixels: the rows to cut off the
 * upper image's bottom.
 */
JNIEXPORT jintArray JNICALL
Java_com_ralbenex_longpictures_utils_JniUtils_getJointImageItemInfoWithTopLeftImage(
        JNIEnv *env, jobject thiz, jobject srcBitmap, jobject targetBitmap, jboolean top) {
    (void) thiz;
    Pixels src, target;
    jint info[3] = {0, 0, 0};
    Strip s = {NULL, 0}, t = {NULL, 0};
    if (pixels_open(env, srcBitmap, &src) && pixels_open(env, targetBitmap, &target)) {
        /* Both strips are compared at the narrower width. */
        int w = src.width < target.width ? src.width : target.width;
        int nb = w < BINS ? w : BINS;
        info[0] = src.width;
        if (read_strip(env, &src, w, nb, &s) && read_strip(env, &target, w, nb, &t)) {
            int k = top ? find_overlap(&t, &s, nb) : find_overlap(&s, &t, nb);
            info[1] = (int)((float)k * src.width / w + 0.5f);
            info[2] = (int)((float)k * target.width / w + 0.5f);
        }
    }
    free(s.f);
    free(t.f);
    (*env)->ExceptionClear(env);
    jintArray result = (*env)->NewIntArray(env, 3);
    if (result) (*env)->SetIntArrayRegion(env, result, 0, 3, info);
    return result;
}

/* ---- BitmapRegionEncoder ---- */

typedef struct {
    struct jpeg_error_mgr pub;
    jmp_buf jump;
} ErrorManager;

typedef struct {
    struct jpeg_compress_struct cinfo;
    ErrorManager error;
    FILE *file;
    char *path;
    int width, height, quality;
    int started;
    JSAMPLE *row;
    jint *pixels;      /* CHUNK rows of capacity pixels */
    int capacity;
} Encoder;

static void error_exit(j_common_ptr cinfo) {
    longjmp(((ErrorManager *) cinfo->err)->jump, 1);
}

/* Frees the encoder; an unfinished JPEG is abandoned and its file removed. */
static void encoder_free(Encoder *e, int remove_file) {
    if (e->started) jpeg_destroy_compress(&e->cinfo);
    if (e->file) fclose(e->file);
    if (remove_file && e->file) remove(e->path);
    free(e->path);
    free(e->row);
    free(e->pixels);
    free(e);
}

#define ENCODER(name) Java_com_ralbenex_longpictures_fragment_save_BitmapRegionEncoder_##name

JNIEXPORT jlong JNICALL
ENCODER(nativeCreate)(JNIEnv *env, jobject thiz, jstring path, jint width, jint height, jint quality) {
    (void) thiz;
    Encoder *e = calloc(1, sizeof(Encoder));
    const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
    if (!e || !chars) {
        free(e);
        return 0;
    }
    e->path = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, path, chars);
    e->width = width;
    e->height = height;
    e->quality = quality;
    return (jlong) (intptr_t) e;
}

/* Opens the file and writes the JPEG header: 1 on success, 0 on a bad size or error. */
JNIEXPORT jint JNICALL ENCODER(start)(JNIEnv *env, jobject thiz, jlong ptr) {
    (void) env;
    (void) thiz;
    Encoder *e = (Encoder *) (intptr_t) ptr;
    if (!e || e->started || e->width <= 0 || e->height <= 0 || e->width > 0xFFFF || e->height > 0xFFFF)
        return 0;
    e->row = malloc((size_t)e->width * 3);
    if (!e->row || !(e->file = fopen(e->path, "wb"))) return 0;
    e->cinfo.err = jpeg_std_error(&e->error.pub);
    e->error.pub.error_exit = error_exit;
    if (setjmp(e->error.jump)) return 0;
    jpeg_create_compress(&e->cinfo);
    e->started = 1;
    jpeg_stdio_dest(&e->cinfo, e->file);
    e->cinfo.image_width = e->width;
    e->cinfo.image_height = e->height;
    e->cinfo.input_components = 3;
    e->cinfo.in_color_space = JCS_RGB;
    jpeg_set_defaults(&e->cinfo);
    jpeg_set_quality(&e->cinfo, e->quality, TRUE);
    jpeg_start_compress(&e->cinfo, TRUE);
    return 1;
}

/*
 * Appends the bitmap's first rows rows (no more than the image has left): columns beyond the
 * bitmap are white, alpha is laid over white. Returns the rows written, 0 on error.
 */
JNIEXPORT jint JNICALL ENCODER(write)(JNIEnv *env, jobject thiz, jlong ptr, jobject bitmap, jint rows) {
    (void) thiz;
    Encoder *e = (Encoder *) (intptr_t) ptr;
    Pixels p;
    if (!e || !e->started || !pixels_open(env, bitmap, &p)) return 0;
    int left = e->height - (int) e->cinfo.next_scanline;
    if (rows > p.height) rows = p.height;
    if (rows > left) rows = left;
    if (rows <= 0) return 0;
    if (e->capacity < p.width) {
        free(e->pixels);
        e->pixels = malloc(sizeof(jint) * (size_t)p.width * CHUNK);
        e->capacity = e->pixels ? p.width : 0;
    }
    if (!e->pixels) return 0;
    int copy = p.width < e->width ? p.width : e->width;
    if (setjmp(e->error.jump)) return 0;
    memset(e->row + (size_t)copy * 3, 0xFF, (size_t)(e->width - copy) * 3);
    for (int y = 0; y < rows; y += CHUNK) {
        int n = rows - y < CHUNK ? rows - y : CHUNK;
        if (!pixels_read(env, &p, y, n, e->pixels)) return 0;
        for (int r = 0; r < n; r++) {
            const jint *px = e->pixels + (size_t)r * p.width;
            for (int x = 0; x < copy; x++) {
                e->row[x * 3] = over_white(px[x], 16);
                e->row[x * 3 + 1] = over_white(px[x], 8);
                e->row[x * 3 + 2] = over_white(px[x], 0);
            }
            JSAMPROW line = e->row;
            jpeg_write_scanlines(&e->cinfo, &line, 1);
        }
    }
    return rows;
}

/* Finishes the JPEG and frees the encoder: 1 when every row was written, else 0. */
JNIEXPORT jint JNICALL ENCODER(end)(JNIEnv *env, jobject thiz, jlong ptr) {
    (void) env;
    (void) thiz;
    Encoder *e = (Encoder *) (intptr_t) ptr;
    if (!e) return 0;
    if (!e->started || e->cinfo.next_scanline < e->cinfo.image_height) {
        encoder_free(e, 1);
        return 0;
    }
    if (setjmp(e->error.jump)) {
        encoder_free(e, 1);
        return 0;
    }
    jpeg_finish_compress(&e->cinfo);
    int ok = fclose(e->file) == 0;
    e->file = NULL;
    if (!ok) remove(e->path);
    encoder_free(e, 0);
    return ok;
}

JNIEXPORT void JNICALL ENCODER(recycle)(JNIEnv *env, jobject thiz, jlong ptr) {
    (void) env;
    (void) thiz;
    if (ptr) encoder_free((Encoder *) (intptr_t) ptr, 1);
}
