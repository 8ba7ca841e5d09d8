// Stand-in for the ShareTrace SDK's install data (vendor SDK, not served); the stand-in SDK never reports an install, so none is made.
package cn.net.shoot.sharetracesdk;

public class AppData {
}
