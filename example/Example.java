/*
 * Builds a User with an id keyed as an attribute, a renamed name, a nested Address and a phone
 * list. It writes the User as XML under the root element user, prints it, then reads the text back
 * into a new User.
 */
import java.util.Arrays;
import java.util.List;

import org.dranobex.xmlparse.Key;
import org.dranobex.xmlparse.Object2XmlParse;
import org.dranobex.xmlparse.XmlHttpParser;

/**
 * 示例: 将对象写为XML文档,再读回对象
 */
public class Example {

    static class Address {
        String city;
    }

    static class User {
        /**
         * The "@" prefix matches this field against an attribute of the element, not a child
         * element, when reading.
         */
        @Key("@id")
        String id;
        @Key("user-name")
        String name;
        Address address;
        /**
         * On reading, each repeated phones child element is appended as one String item.
         */
        List<String> phones;
    }

    public static void main(String[] args) throws Exception {
        User user = new User();
        user.id = "42";
        user.name = "Zhang San";
        user.address = new Address();
        user.address.city = "Beijing";
        user.phones = Arrays.asList("123", "456");

        String xml = new Object2XmlParse().parse(user, "user");
        System.out.println(xml);

        // Reading builds User and Address through their no-argument constructors.
        User read = new XmlHttpParser().parse(xml, User.class);
        System.out.println("id=" + read.id + " name=" + read.name + " city=" + read.address.city
                + " phones=" + read.phones);
    }
}
