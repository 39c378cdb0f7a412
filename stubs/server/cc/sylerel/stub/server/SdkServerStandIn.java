package cc.sylerel.stub.server;
// SKELETON - API only, to be replaced by the real stand-in.
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SdkServerStandIn {
	public static synchronized SdkServerStandIn start() { return new SdkServerStandIn(); }
	public String gameKey() { return ""; }
	public String baseUrl() { return ""; }
	public List<Map<String, String>> requests(String path) { return new ArrayList<>(); }
	public String addUser(String username, String password, String email) { return ""; }
	public void markPaid(String orderId) { }
	public void serveFile(String path, byte[] content) { }
}
