/*
 * Holds one request as a path, an HTTP method name, a content type and a body string. Constructors
 * without a method default to GET with an empty body, and constructors without a content type
 * default to JSON in UTF-8.
 */
package pro.lorvatix.supermagmobile.smsticker.network;

public class SmRequest {

    private final String mPath;
    private final String mMethod;
    private final String mContentType;
    private final String mPostData;

    public  SmRequest(String aPath) {

        mPath = aPath;
        mMethod = "GET";
        mContentType = "application/json; charset=utf-8";
        mPostData = "";
    }

    public  SmRequest(String aPath, String aContentType) {
        mPath = aPath;
        mMethod = "GET";
        mContentType = aContentType;
        mPostData = "";
    }

    /**
     * The method string is stored as given, with no check against known verbs.
     */
    public  SmRequest(String aPath, String aMethod, String aPostData) {

        mPath = aPath;
        mMethod = aMethod;
        mContentType = "application/json; charset=utf-8";
        mPostData = aPostData;
    }

    public String getPath() { return mPath; }

    public String getMethod() { return mMethod; }

    public String getContentType() { return mContentType; }

    public String getPostData() { return mPostData; }


}
