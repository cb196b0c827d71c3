/*
 * Builds the rows of an address picker and of search results, wrapping each Address in a
 * VOSearchAddress. The picker list always starts with a blank entry and a city-only entry, then
 * the earlier choice if it has a name, then the given addresses, up to ten rows in all.
 */
package com.velmerex.service.repo;

import android.text.TextUtils;

import com.velmerex.base.location.Address;
import com.velmerex.data.local.VOSearchAddress;

import java.util.ArrayList;
import java.util.List;

public class AddressListBuilder {

    public static List<VOSearchAddress> buildAddressList(List<Address> addrList, Address preAddr) {
        List<VOSearchAddress> list = new ArrayList<>();

        VOSearchAddress currentItem = new VOSearchAddress();
        // The blank first row is the checked one only when nothing was chosen before.
        currentItem.checked = null == preAddr;
        list.add(currentItem);

        VOSearchAddress cityItem = new VOSearchAddress();
        // An earlier choice with an empty name means the city itself was picked, so the city row
        // is checked and no separate row is added for that choice.
        cityItem.checked = null != preAddr && TextUtils.isEmpty(preAddr.name);
        cityItem.address = new Address();
        // addrList must hold at least one address; the city comes from its first element, and an
        // empty list throws here.
        cityItem.address.city = addrList.get(0).city;

        list.add(cityItem);

        if (null != preAddr && !cityItem.checked) {
            VOSearchAddress voSearchAddress1 = new VOSearchAddress();
            voSearchAddress1.address = preAddr;
            voSearchAddress1.checked = true;
            list.add(voSearchAddress1);
        }

        for (Address addr : addrList) {
            // When preAddr is given, each address needs a non-null id; the earlier choice is
            // skipped because it already has its own row.
            if (null != preAddr && addr.id.equals(preAddr.id)) {
                continue;
            }
            VOSearchAddress voSearchAddress = new VOSearchAddress();
            voSearchAddress.address = addr;
            list.add(voSearchAddress);

            // The cap counts the header rows: with a named earlier choice three rows exist before
            // the loop, so at most seven addresses follow.
            if (list.size() == 10) {
                break;
            }
        }
        return list;
    }

    public static List<VOSearchAddress> buildSearchResults(List<Address> addrList, String searchKey) {
        List<VOSearchAddress> voList = new ArrayList<>();
        for (Address addr : addrList) {
            VOSearchAddress voSearchAddress = new VOSearchAddress();
            voSearchAddress.address = addr;
            // Each result carries the same search key.
            voSearchAddress.searchKey = searchKey;
            voList.add(voSearchAddress);
        }
        return voList;
    }
}
