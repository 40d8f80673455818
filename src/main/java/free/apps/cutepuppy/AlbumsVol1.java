/*
 * Holds twenty fixed lists of image URLs, one per numbered album, exposed as public fields with no
 * methods of their own. Each list is built with Arrays.asList and then copied into a new
 * ArrayList. The copy means a list can grow or shrink, which a bare Arrays.asList result could
 * not. They are instance fields, so every AlbumsVol1 object gets its own set of lists, and a
 * change made through one object does not show in another.
 */
package free.apps.cutepuppy;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The lists hold between 7 and 11 entries. Most entries are .jpg, with a few .png. Each list keeps
 * the order in which its entries are written, and that order does not follow the numbers in the
 * file names. The blank lines inside some lists do not split them; each list is one flat sequence.
 * Because the lengths differ, any code that indexes into an album must check that album's own size
 * rather than assume a shared count.
 */
public class AlbumsVol1 {
    //1
    public ArrayList<String> CutePuppyAlbums_1 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/ew6vxv/1.jpg",
            "https://image.ibb.co/ma6Ccv/5.jpg",
            "https://image.ibb.co/fePb4a/3.jpg",
            "https://image.ibb.co/kHMOja/4.jpg",
            "https://image.ibb.co/mHmCcv/10.jpg",
            "https://image.ibb.co/jaetja/2.jpg",

            "https://image.ibb.co/jKdm4a/9.jpg",
            "https://image.ibb.co/gSLzPa/8.jpg",
            "https://i.ibb.co/Hxx5S7C/7.jpg"
    ));
    //2
    public ArrayList<String> CutePuppyAlbums_2 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/iNEyHv/1.jpg",
            "https://image.ibb.co/jb7JHv/8.jpg",
            "https://image.ibb.co/bH5ija/9.jpg",
            "https://image.ibb.co/n1bpPa/2.jpg",

            "https://image.ibb.co/kampPa/3.jpg",
            "https://image.ibb.co/hnP9Pa/4.jpg",
            "https://image.ibb.co/gHKb4a/6.jpg",
            "https://image.ibb.co/ekJEqF/7.jpg"
    ));
    //3
    public ArrayList<String> CutePuppyAlbums_3 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/mpcqVF/1.jpg",
            "https://image.ibb.co/eqPFxv/8.jpg",
            "https://image.ibb.co/eLetja/6.jpg",
            "https://image.ibb.co/nPDxAF/7.jpg",
            "https://image.ibb.co/fR0Ncv/5.jpg",
            "https://image.ibb.co/bQGvxv/4.jpg",
            "https://image.ibb.co/h2SPqF/2.jpg",
            "https://image.ibb.co/byBvxv/3.jpg"
    ));

    //4
    public ArrayList<String> CutePuppyAlbums_4 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/eKt3ja/1.jpg",
            "https://image.ibb.co/dn4nAF/2.jpg",
            "https://image.ibb.co/d8unAF/9.jpg",
            "https://image.ibb.co/jYwdHv/10.jpg",
            "https://image.ibb.co/cgUb4a/8.jpg",
            "https://image.ibb.co/dDJscv/6.jpg",
            "https://image.ibb.co/kWZ9Pa/7.jpg",
            "https://image.ibb.co/d3G0VF/5.jpg",
            "https://image.ibb.co/h2cw4a/4.jpg",
            "https://image.ibb.co/dXWdHv/3.jpg"
    ));
    //5
    public ArrayList<String> CutePuppyAlbums_5 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/gOQG4a/1.jpg",
            "https://image.ibb.co/iftEqF/4.jpg",
            "https://image.ibb.co/mU3EqF/6.jpg",
            "https://image.ibb.co/fRdfVF/5.jpg",
            "https://image.ibb.co/kPELVF/3.jpg",
            "https://image.ibb.co/jUSJHv/2.jpg",

            "https://image.ibb.co/mtifVF/11.jpg",
            "https://image.ibb.co/gNtfVF/10.jpg",
            "https://image.ibb.co/g6fSAF/9.jpg",
            "https://image.ibb.co/hy9b4a/7.jpg",

            "https://image.ibb.co/bXWZqF/8.jpg"
    ));
    //6
    public ArrayList<String> CutePuppyAlbums_6 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/isYxAF/1.png",
            "https://image.ibb.co/dUjFxv/7.jpg",
            "https://image.ibb.co/gt2ePa/6.jpg",
            "https://image.ibb.co/ewRHAF/5.jpg",
            "https://image.ibb.co/cV164a/4.jpg",
            "https://image.ibb.co/cyOxAF/3.jpg",
            "https://image.ibb.co/dUfcAF/2.jpg",
            "https://image.ibb.co/gY4R4a/8.jpg"

    ));
    //7
    public ArrayList<String> CutePuppyAlbums_7 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/e8TVVF/1.jpg",
            "https://image.ibb.co/bPCUPa/6.jpg",
            "https://image.ibb.co/cuJ3ja/5.jpg",
            "https://image.ibb.co/jDFYja/4.jpg",
            "https://image.ibb.co/kzn2cv/3.jpg",
            "https://image.ibb.co/dudm4a/2.jpg",

            "https://image.ibb.co/fQsqVF/10.jpg",
            "https://image.ibb.co/geWTHv/9.jpg",
            "https://image.ibb.co/mAYaxv/7.jpg",
            "https://image.ibb.co/fFqzPa/8.jpg"
    ));
    //8
    public ArrayList<String> CutePuppyAlbums_8 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/dwQNcv/1.jpg",
            "https://image.ibb.co/hr44qF/7.jpg",
            "https://image.ibb.co/e0Yaxv/6.jpg",
            "https://image.ibb.co/mZFoHv/4.jpg",
            "https://image.ibb.co/gGMjqF/5.jpg",
            "https://image.ibb.co/efPFxv/3.jpg",
            "https://image.ibb.co/mE6THv/2.jpg",
            "https://image.ibb.co/iEKR4a/10.jpg",
            "https://image.ibb.co/hvrvxv/9.jpg",
            "https://image.ibb.co/dn5AVF/8.jpg"
    ));
    //9
    public ArrayList<String> CutePuppyAlbums_9 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/bWXJHv/1.jpg",
            "https://image.ibb.co/n7enAF/6.jpg",
            "https://image.ibb.co/cn3scv/7.jpg",
            "https://image.ibb.co/jh6dHv/5.jpg",
            "https://image.ibb.co/hdsw4a/4.jpg",
            "https://image.ibb.co/ev3Qxv/3.jpg",
            "https://image.ibb.co/b4mdHv/2.jpg",
            "https://image.ibb.co/dLL5xv/10.jpg",
            "https://image.ibb.co/hXZLVF/9.jpg",
            "https://image.ibb.co/neiscv/8.jpg"
    ));
    //10
    public ArrayList<String> CutePuppyAlbums_10 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/b9n2cv/1.jpg",
            "https://image.ibb.co/maD8Hv/7.jpg",
            "https://image.ibb.co/kRyaxv/6.jpg",
            "https://image.ibb.co/cmutja/5.jpg",
            "https://image.ibb.co/hO1jqF/4.jpg",
            "https://image.ibb.co/cTFYja/3.jpg",
            "https://image.ibb.co/kYqcAF/2.jpg",
            "https://image.ibb.co/fq9yHv/11.jpg",

            "https://image.ibb.co/eJWpPa/8.jpg",
            "https://image.ibb.co/evbdHv/9.jpg"
    ));
    //11
    public ArrayList<String> CutePuppyAlbums_11 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/nrXM4a/1.jpg",
            "https://image.ibb.co/j4Bg4a/7.jpg",
            "https://image.ibb.co/en3uPa/5.jpg",
            "https://image.ibb.co/iczCAF/6.jpg",
            "https://image.ibb.co/ihczqF/2.jpg",

            "https://image.ibb.co/mQcccv/4.jpg",
            "https://image.ibb.co/bwSoja/3.jpg",
            "https://image.ibb.co/mJNccv/10.jpg",

            "https://image.ibb.co/iwCzqF/8.jpg",
            "https://image.ibb.co/n1UZPa/9.jpg"
    ));
    //12
    public ArrayList<String> CutePuppyAlbums_12 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/m7KZPa/1.jpg",
            "https://image.ibb.co/hxduPa/5.jpg",
            "https://image.ibb.co/gkoiHv/4.jpg",
            "https://image.ibb.co/c0FVxv/3.jpg",

            "https://image.ibb.co/kZ9qxv/2.jpg",
            "https://image.ibb.co/j8Vxcv/9.png",
            "https://image.ibb.co/nLrQVF/10.jpg",
            "https://image.ibb.co/kkmsAF/9.jpg",

            "https://image.ibb.co/ckkxcv/7.png",
            "https://image.ibb.co/gDG3Hv/8.jpg"
    ));
    //13
    public ArrayList<String> CutePuppyAlbums_13 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/icOpqF/1.jpg",
            "https://image.ibb.co/fKjqxv/7.jpg",
            "https://image.ibb.co/mZjqxv/5.jpg",
            "https://image.ibb.co/hjJdja/6.jpg",

            "https://image.ibb.co/g0E7cv/4.jpg",
            "https://image.ibb.co/gDM9qF/2.png",
            "https://image.ibb.co/fyRncv/3.png",
            "https://image.ibb.co/fsFPPa/10.jpg",

            "https://image.ibb.co/dkstHv/9.jpg",
            "https://image.ibb.co/naxScv/8.jpg"
    ));
    //14
    public ArrayList<String> CutePuppyAlbums_14 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/bHSzqF/1.jpg",
            "https://image.ibb.co/nReZPa/7.jpg",
            "https://image.ibb.co/jSQ8ja/5.jpg",
            "https://image.ibb.co/gMTiHv/6.jpg",

            "https://image.ibb.co/jJ9ZPa/4.jpg",
            "https://image.ibb.co/eGTiHv/3.jpg",
            "https://image.ibb.co/eziuPa/2.jpg",
            "https://image.ibb.co/btkVxv/10.jpg",

            "https://image.ibb.co/msD5VF/9.jpg",
            "https://image.ibb.co/c7kKqF/8.jpg"
    ));
    //15
    public ArrayList<String> CutePuppyAlbums_15 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/fSuZPa/1.jpg",
            "https://image.ibb.co/inQ8ja/8.jpg",
            "https://image.ibb.co/m7GsAF/6.jpg",
            "https://image.ibb.co/jY8iHv/7.jpg",

            "https://image.ibb.co/dxJiHv/5.jpg",
            "https://image.ibb.co/cJxccv/4.jpg",
            "https://image.ibb.co/bsJiHv/2.jpg",
            "https://image.ibb.co/jTe14a/3.jpg",

            "https://image.ibb.co/m6eeqF/10.jpg",
            "https://image.ibb.co/jdG3Hv/9.jpg"
    ));
    //16
    public ArrayList<String> CutePuppyAlbums_16 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/mxnhAF/1.jpg",
            "https://image.ibb.co/k91yja/7.jpg",
            "https://image.ibb.co/kOuJja/6.jpg",
            "https://image.ibb.co/c8EjPa/5.jpg",

            "https://image.ibb.co/mci0xv/4.jpg",
            "https://image.ibb.co/dcY0xv/3.jpg",
            "https://image.ibb.co/fJ3dja/2.jpg",
            "https://image.ibb.co/fdvDHv/10.jpg",

            "https://image.ibb.co/f0JpqF/9.png",
            "https://image.ibb.co/jhW9qF/8.jpg"
    ));
    //17
    public ArrayList<String> CutePuppyAlbums_17 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/msSScv/1.jpg",
            "https://image.ibb.co/cyj7cv/7.jpg",
            "https://image.ibb.co/eWH4Pa/6.jpg",
            "https://image.ibb.co/hCY0xv/4.jpg",

            "https://image.ibb.co/iCypqF/5.jpg",
            "https://image.ibb.co/jhzjPa/3.jpg",
            "https://image.ibb.co/jgCScv/2.jpg"
    ));

    //18
    public ArrayList<String> CutePuppyAlbums_18 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/cBAfxv/1.jpg",
            "https://image.ibb.co/cUzZPa/7.jpg",
            "https://image.ibb.co/cg9CAF/6.jpg",
            "https://image.ibb.co/e5Sccv/4.jpg",

            "https://image.ibb.co/ioM9qF/5.jpg",
            "https://image.ibb.co/hcNtHv/3.jpg",
            "https://image.ibb.co/cDhFVF/2.jpg",
            "https://image.ibb.co/g8y0xv/8.jpg"
    ));
    //19
    public ArrayList<String> CutePuppyAlbums_19 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/jDKJja/1.jpg",
            "https://image.ibb.co/kX69qF/6.jpg",
            "https://image.ibb.co/bF0DHv/7.jpg",
            "https://image.ibb.co/i9HhAF/4.jpg",

            "https://image.ibb.co/jHBncv/5.jpg",
            "https://image.ibb.co/i5QDHv/3.jpg",
            "https://image.ibb.co/bE4CAF/2.jpg",
            "https://image.ibb.co/jRMEPa/10.jpg",

            "https://image.ibb.co/eXb3Hv/9.jpg",
            "https://image.ibb.co/b8uqxv/8.jpg"
    ));
    //20
    public ArrayList<String> CutePuppyAlbums_20 = new ArrayList<String>(Arrays.asList(
            "https://image.ibb.co/nGHccv/1.jpg",
            "https://image.ibb.co/h1gQVF/2.jpg",
            "https://image.ibb.co/c5Axcv/7.jpg",
            "https://image.ibb.co/cSmEPa/6.jpg",

            "https://image.ibb.co/hKCXAF/5.jpg",
            "https://image.ibb.co/eveOHv/3.jpg",
            "https://image.ibb.co/cy9eqF/4.jpg"
    ));

}
