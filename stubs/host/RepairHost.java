package host;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stands in for the SOAP 1.1 repair service WebServiceManager calls (an .asmx page, namespace
 * "http://tempuri.org/"): SaveRepairBill takes BillXML (the XML of {Table: {AppBillID, Name,
 * Mobile, Prov, City, Area, Address, FaultDesc, ProductID, BookDate}}), keeps the bill and answers
 * its RepairID and RepairCode; GetRepairStatus takes RepairID (ids joined by commas) and answers a
 * Table row per known bill with RepairID and its status fields (状态ID in the two-digit codes the
 * app reads: 01 派工中 when saved, 02 已派工 once dispatched). Each call must carry the interface
 * Key. Results are XML strings inside the SOAP reply, as a sequence of elements with no wrapping
 * element (the app binds their names as the fields of its result classes).
 */
public final class RepairHost extends HttpStandIn {
    private final String key;
    private final AtomicLong ids = new AtomicLong(880000);
    private final Map<String, Map<String, String>> bills = new LinkedHashMap<>();

    /** key: the interface key callers must send ("YOUR_INTERFACE_KEY" is what the app sends). */
    RepairHost(int port, String key) throws IOException {
        super(port);
        this.key = key;
    }

    /** A service outlet takes the bill: its status becomes 已派工 (02) with a service number. */
    public synchronized void dispatch(String repairId, String outlet, String phone) {
        Map<String, String> bill = bills.get(repairId);
        if (bill != null) {
            bill.put("派工时间", CloudHost.now());
            bill.put("服务单号", "FW" + repairId);
            bill.put("服务网点", outlet);
            bill.put("网点电话", phone);
            bill.put("状态", "已派工");
            bill.put("状态ID", "02");
        }
    }

    /** The kept bill's fields (request fields and status), or null. */
    public synchronized Map<String, String> bill(String repairId) {
        Map<String, String> bill = bills.get(repairId);
        return bill == null ? null : new LinkedHashMap<>(bill);
    }

    @Override
    void handle(Call call) throws Exception {
        if (!call.method.equals("POST")) {
            call.reply(405, "text/plain", "SOAP 1.1 takes POST");
            return;
        }
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(call.text())));
        Element body = first(doc.getDocumentElement(), "Body");
        Element op = null;
        for (Node n = body == null ? null : body.getFirstChild(); n != null && op == null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                op = (Element) n;
            }
        }
        if (op == null) {
            fault(call, "no operation in the SOAP body");
            return;
        }
        String method = op.getLocalName();
        if (!key.equals(text(op, "Key"))) {
            result(call, method, "<Result>0</Result><Message>接口密钥错误</Message>");
            return;
        }
        if (method.equals("SaveRepairBill")) {
            result(call, method, save(text(op, "BillXML")));
        } else if (method.equals("GetRepairStatus")) {
            result(call, method, status(text(op, "RepairID")));
        } else {
            fault(call, "unknown operation " + method);
        }
    }

    private synchronized String save(String billXml) throws Exception {
        Document bill = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader("<r>" + billXml.replaceFirst("^\\s*<\\?xml[^>]*\\?>", "") + "</r>")));
        Map<String, String> fields = new LinkedHashMap<>();
        for (String name : new String[]{"AppBillID", "Name", "Mobile", "Prov", "City", "Area", "Address", "FaultDesc",
                "ProductID", "BookDate"}) {
            fields.put(name, text(bill.getDocumentElement(), name));
        }
        if (fields.get("Name").isEmpty() || fields.get("Mobile").isEmpty() || fields.get("Address").isEmpty()) {
            return "<Result>0</Result><Message>姓名、电话、地址不能为空</Message>";
        }
        String id = String.valueOf(ids.incrementAndGet());
        fields.put("RepairID", id);
        fields.put("RepairCode", "WX" + id);
        fields.put("派工时间", "");
        fields.put("服务单号", "");
        fields.put("服务网点", "");
        fields.put("网点电话", "");
        fields.put("状态", "派工中");
        fields.put("状态ID", "01");
        bills.put(id, fields);
        return "<RepairID>" + id + "</RepairID><RepairCode>WX" + id + "</RepairCode>";
    }

    private synchronized String status(String idList) {
        StringBuilder sb = new StringBuilder();
        for (String id : idList.split(",")) {
            Map<String, String> bill = bills.get(id.trim());
            if (bill == null) {
                continue;
            }
            sb.append("<Table><RepairID>").append(id.trim()).append("</RepairID>");
            for (String k : new String[]{"派工时间", "服务单号", "服务网点", "网点电话", "状态", "状态ID"}) {
                sb.append('<').append(k).append('>').append(escape(bill.get(k))).append("</").append(k).append('>');
            }
            sb.append("</Table>");
        }
        return sb.toString();
    }

    private static void result(Call call, String method, String resultXml) throws IOException {
        call.reply(200, "text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body><" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                + escape(resultXml) + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>");
    }

    private static void fault(Call call, String message) throws IOException {
        call.reply(500, "text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:Client</faultcode><faultstring>" + escape(message) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>");
    }

    private static Element first(Element in, String localName) {
        NodeList list = in.getElementsByTagNameNS("*", localName);
        if (list.getLength() == 0) {
            list = in.getElementsByTagName(localName);
        }
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    private static String text(Element in, String localName) {
        Element e = first(in, localName);
        return e == null ? "" : e.getTextContent().trim();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
